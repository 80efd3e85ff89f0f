/*
 * Holds a lookup table from upper-case bank codes to the Chinese names of banks, bank branches and
 * clearing centres. The table is one static HashMap that the static initializer fills once, when
 * the class is first loaded. Callers need no setup call and just read BankNameMap.get(code),
 * because the JVM runs the initializer before any access to the field.
 */
package com.melmezo.cn.commonality;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行名称 key value
 */
public class BankName {
	/**
	 * The field is public, static and not final, so any class can put, remove or reassign it, and
	 * every reader then sees that change. Lookups are exact and case-sensitive: get("ICBC")
	 * returns 中国工商银行, while get("icbc"), an unlisted code or null returns null, so callers must
	 * handle a missing name.
	 */
	public static Map<String, String> BankNameMap = new HashMap();

	static {
		// Entries are written by plain put calls in roughly alphabetical key order. That order has
		// no effect, because a HashMap keeps no insertion order and iterates by hash bucket.
		BankNameMap.put("ABC", "中国农业银行");
		BankNameMap.put("ARCU", "安徽省农村信用社");
		BankNameMap.put("ASCB", "鞍山银行");
		BankNameMap.put("AYCB", "安阳银行");
		BankNameMap.put("BANKWF", "潍坊银行");
		BankNameMap.put("BGB", "广西北部湾银行");
		BankNameMap.put("BHB", "河北银行");
		BankNameMap.put("BJBANK", "北京银行");
		BankNameMap.put("BJRCB", "北京农村商业银行");
		BankNameMap.put("BOC", "中国银行");
		BankNameMap.put("BOCD", "承德银行");
		BankNameMap.put("BOCY", "朝阳银行");
		BankNameMap.put("BOD", "东莞银行");
		BankNameMap.put("BODD", "丹东银行");
		BankNameMap.put("BOHAIB", "渤海银行");
		BankNameMap.put("BOJZ", "锦州银行");
		BankNameMap.put("BOP", "平顶山银行");
		BankNameMap.put("BOQH", "青海银行");
		BankNameMap.put("BOSZ", "苏州银行");
		BankNameMap.put("BOYK", "营口银行");
		BankNameMap.put("BOZK", "周口银行");
		BankNameMap.put("BSB", "包商银行");
		BankNameMap.put("BZMD", "驻马店银行");
		// Not every value is a bank: this key names a clearing centre for city commercial banks,
		// as NHQS does later for the rural credit clearing centre.
		BankNameMap.put("CBBQS", "城市商业银行资金清算中心");
		BankNameMap.put("CBKF", "开封市商业银行");
		BankNameMap.put("CCB", "中国建设银行");
		BankNameMap.put("CCQTGB", "重庆三峡银行");
		BankNameMap.put("CDB", "国家开发银行");
		BankNameMap.put("CDCB", "成都银行");
		BankNameMap.put("CDRCB", "成都农商银行");
		BankNameMap.put("CEB", "中国光大银行");
		BankNameMap.put("CGNB", "南充市商业银行");
		BankNameMap.put("CIB", "兴业银行");
		BankNameMap.put("CITIC", "中信银行");
		BankNameMap.put("CMB", "招商银行");
		BankNameMap.put("CMBC", "中国民生银行");
		BankNameMap.put("COMM", "交通银行");
		BankNameMap.put("CQBANK", "重庆银行");
		BankNameMap.put("CRCBANK", "重庆农村商业银行");
		BankNameMap.put("CSCB", "长沙银行");
		BankNameMap.put("CSRCB", "常熟农村商业银行");
		BankNameMap.put("CZBANK", "浙商银行");
		BankNameMap.put("CZCB", "浙江稠州商业银行");
		BankNameMap.put("CZRCB", "常州农村信用联社");
		BankNameMap.put("DAQINGB", "龙江银行");
		BankNameMap.put("DLB", "大连银行");
		BankNameMap.put("DRCBCL", "东莞农村商业银行");
		BankNameMap.put("DYCB", "德阳商业银行");
		BankNameMap.put("DYCCB", "东营市商业银行");
		BankNameMap.put("DZBANK", "德州银行");
		BankNameMap.put("EGBANK", "恒丰银行");
		BankNameMap.put("FDB", "富滇银行");
		BankNameMap.put("FJHXBC", "福建海峡银行");
		BankNameMap.put("FSCB", "抚顺银行");
		BankNameMap.put("FXCB", "阜新银行");
		BankNameMap.put("GCB", "广州银行");
		BankNameMap.put("GDB", "广东发展银行");
		BankNameMap.put("GDRCC", "广东省农村信用社联合社");
		BankNameMap.put("GLBANK", "桂林银行");
		BankNameMap.put("GRCB", "广州农商银行");
		BankNameMap.put("GSRCU", "甘肃省农村信用");
		BankNameMap.put("GXRCU", "广西省农村信用");
		BankNameMap.put("GYCB", "贵阳市商业银行");
		BankNameMap.put("GZB", "赣州银行");
		BankNameMap.put("GZRCU", "贵州省农村信用社");
		BankNameMap.put("H3CB", "内蒙古银行");
		BankNameMap.put("HANABANK", "韩亚银行");
		BankNameMap.put("HBC", "湖北银行");
		// Branches get keys of their own: HBHSBANK and HBYCBANK map to Hubei Bank's Huangshi and
		// Yichang branches, apart from HBC for the bank itself.
		BankNameMap.put("HBHSBANK", "湖北银行黄石分行");
		BankNameMap.put("HBRCU", "河北省农村信用社");
		BankNameMap.put("HBYCBANK", "湖北银行宜昌分行");
		BankNameMap.put("HDBANK", "邯郸银行");
		BankNameMap.put("HKB", "汉口银行");
		BankNameMap.put("HKBEA", "东亚银行");
		BankNameMap.put("HNRCC", "湖南省农村信用社");
		BankNameMap.put("HNRCU", "河南省农村信用");
		BankNameMap.put("HRXJB", "华融湘江银行");
		BankNameMap.put("HSBANK", "徽商银行");
		BankNameMap.put("HSBK", "衡水银行");
		BankNameMap.put("HURCB", "湖北省农村信用社");
		BankNameMap.put("HXBANK", "华夏银行");
		BankNameMap.put("HZCB", "杭州银行");
		BankNameMap.put("HZCCB", "湖州市商业银行");
		BankNameMap.put("ICBC", "中国工商银行");
		BankNameMap.put("JHBANK", "金华银行");
		// The value keeps the Latin suffix JCBANK inside the name, and get returns it exactly as
		// written.
		BankNameMap.put("JINCHB", "晋城银行JCBANK");
		BankNameMap.put("JJBANK", "九江银行");
		BankNameMap.put("JLBANK", "吉林银行");
		BankNameMap.put("JLRCU", "吉林农信");
		BankNameMap.put("JNBANK", "济宁银行");
		BankNameMap.put("JRCB", "江苏江阴农村商业银行");
		BankNameMap.put("JSB", "晋商银行");
		BankNameMap.put("JSBANK", "江苏银行");
		BankNameMap.put("JXRCU", "江西省农村信用");
		BankNameMap.put("JXBANK", "嘉兴银行");
		// JXRCU is put a second time with the same value. A put with an existing key replaces the
		// old value, so the map keeps one entry and the lookup result is unchanged.
		BankNameMap.put("JXRCU", "江西省农村信用");
		BankNameMap.put("JZBANK", "晋中市商业银行");
		BankNameMap.put("KLB", "昆仑银行");
		BankNameMap.put("KORLABANK", "库尔勒市商业银行");
		BankNameMap.put("KSRB", "昆山农村商业银行");
		BankNameMap.put("LANGFB", "廊坊银行");
		BankNameMap.put("LSBANK", "莱商银行");
		BankNameMap.put("LSBC", "临商银行");
		BankNameMap.put("LSCCB", "乐山市商业银行");
		BankNameMap.put("LYBANK", "洛阳银行");
		BankNameMap.put("LYCB", "辽阳市商业银行");
		BankNameMap.put("LZYH", "兰州银行");
		BankNameMap.put("MTBANK", "浙江民泰商业银行");
		BankNameMap.put("NBBANK", "宁波银行");
		BankNameMap.put("NBYZ", "鄞州银行");
		BankNameMap.put("NCB", "南昌银行");
		BankNameMap.put("NHB", "南海农村信用联社");
		BankNameMap.put("NHQS", "农信银清算中心");
		BankNameMap.put("NJCB", "南京银行");
		BankNameMap.put("NXBANK", "宁夏银行");
		BankNameMap.put("NXRCU", "宁夏黄河农村商业银行");
		BankNameMap.put("NYNB", "广东南粤银行");
		BankNameMap.put("ORBANK", "鄂尔多斯银行");
		BankNameMap.put("PSBC", "中国邮政储蓄银行");
		BankNameMap.put("QDCCB", "青岛银行");
		BankNameMap.put("QLBANK", "齐鲁银行");
		BankNameMap.put("SCCB", "三门峡银行");
		BankNameMap.put("SCRCU", "四川省农村信用");
		BankNameMap.put("SDEB", "顺德农商银行");
		BankNameMap.put("SDRCU", "山东农信");
		BankNameMap.put("SHBANK", "上海银行");
		BankNameMap.put("SHRCB", "上海农村商业银行");
		BankNameMap.put("SJBANK", "盛京银行");
		BankNameMap.put("SPABANK", "平安银行");
		BankNameMap.put("SPDB", "上海浦东发展银行");
		BankNameMap.put("SRBANK", "上饶银行");
		BankNameMap.put("SRCB", "深圳农村商业银行");
		BankNameMap.put("SXCB", "绍兴银行");
		BankNameMap.put("SXRCCU", "陕西信合");
		// The keys from SDEB through SXRCCU are put again with the same names as just above. Each
		// repeat overwrites its entry with an identical value, so the map's size and contents
		// match what a single pass would give.
		BankNameMap.put("SDEB", "顺德农商银行");
		BankNameMap.put("SDRCU", "山东农信");
		BankNameMap.put("SHBANK", "上海银行");
		BankNameMap.put("SHRCB", "上海农村商业银行");
		BankNameMap.put("SJBANK", "盛京银行");
		BankNameMap.put("SPABANK", "平安银行");
		BankNameMap.put("SPDB", "上海浦东发展银行");
		BankNameMap.put("SRBANK", "上饶银行");
		BankNameMap.put("SRCB", "深圳农村商业银行");
		BankNameMap.put("SXCB", "绍兴银行");
		BankNameMap.put("SXRCCU", "陕西信合");
		BankNameMap.put("SZSBK", "石嘴山银行");
		BankNameMap.put("TACCB", "泰安市商业银行");
		BankNameMap.put("TCCB", "天津银行");
		BankNameMap.put("TCRCB", "江苏太仓农村商业银行");
		BankNameMap.put("TRCB", "天津农商银行");
		BankNameMap.put("TZCB", "台州银行");
		BankNameMap.put("URMQCCB", "乌鲁木齐市商业银行");
		BankNameMap.put("WHCCB", "威海市商业银行");
		BankNameMap.put("WHRCB", "武汉农村商业银行");
		BankNameMap.put("WJRCB", "吴江农商银行");
		BankNameMap.put("WRCB", "无锡农村商业银行");
		BankNameMap.put("WZCB", "温州银行");
		BankNameMap.put("XABANK", "西安银行");
		BankNameMap.put("XCYH", "许昌银行");
		// Village and town banks such as this one sit alongside national banks, and no marker in
		// the key or value shows the bank's level.
		BankNameMap.put("XLBANK", "中山小榄村镇银行");
		BankNameMap.put("XTB", "邢台银行");
		BankNameMap.put("XXBANK", "新乡银行");
		BankNameMap.put("XYBANK", "信阳银行");
		BankNameMap.put("YBCCB", "宜宾市商业银行");
		BankNameMap.put("YDRCB", "尧都农商行");
		BankNameMap.put("YNRCC", "云南省农村信用社");
		BankNameMap.put("YQCCB", "阳泉银行");
		BankNameMap.put("YXCCB", "玉溪市商业银行");
		BankNameMap.put("ZBCB", "齐商银行");
		BankNameMap.put("ZGCCB", "自贡市商业银行");
		BankNameMap.put("ZJKCCB", "张家口市商业银行");
		BankNameMap.put("ZJNX", "浙江省农村信用社联合社");
		BankNameMap.put("ZJTLCB", "浙江泰隆商业银行");
		BankNameMap.put("ZRCBANK", "张家港农村商业银行");
		BankNameMap.put("ZYCBANK", "遵义市商业银行");
		// This is the last entry. The class is not usable until the initializer finishes, so a
		// reader never sees a partly filled map unless other code changes it later.
		BankNameMap.put("ZZBANK", "郑州银行");
	}
}
