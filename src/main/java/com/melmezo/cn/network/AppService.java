/*
 * Declares the app's HTTP API as a Retrofit service interface. Each abstract method pairs a
 * relative path with a response model, and Retrofit generates the implementation, resolving each
 * path against the base URL of the Retrofit instance that creates it. Every call returns an RxJava
 * 1 Observable that delivers the parsed response body as its model object. Parameters travel in
 * one of three ways: as @Query values on the URL, as @Field pairs in a form-encoded body under
 * @FormUrlEncoded, or as a caller-built RequestBody sent under a JSON Content-Type header, in
 * which case the caller must serialise the JSON itself. The interface holds no state, so values
 * such as the user id are passed as arguments on each call.
 */
package com.melmezo.cn.network;

import com.melmezo.cn.models.ActivityData;
import com.melmezo.cn.models.ActivityInfo;
import com.melmezo.cn.models.AddBankCard;
import com.melmezo.cn.models.AllComment;
import com.melmezo.cn.models.BankCardCheckout;
import com.melmezo.cn.models.Banner;
import com.melmezo.cn.models.CheckOutDetailsData;
import com.melmezo.cn.models.CollectCase;
import com.melmezo.cn.models.CollectSty;
import com.melmezo.cn.models.ComboDetailsData;
import com.melmezo.cn.models.ComboList;
import com.melmezo.cn.models.ConsigneeList;
import com.melmezo.cn.models.ContractData;
import com.melmezo.cn.models.Desgin_MasterData;
import com.melmezo.cn.models.Design_Case;
import com.melmezo.cn.models.DesigningScheme;
import com.melmezo.cn.models.EnterStoreData;
import com.melmezo.cn.models.FinishBroadCastData;
import com.melmezo.cn.models.FinishDy;
import com.melmezo.cn.models.FinishHobbyReturned;
import com.melmezo.cn.models.FinishMessage;
import com.melmezo.cn.models.FinishScheduleData;
import com.melmezo.cn.models.FirstBrand;
import com.melmezo.cn.models.HomeComDetConfig;
import com.melmezo.cn.models.HomeComDetData;
import com.melmezo.cn.models.HuanXinData;
import com.melmezo.cn.models.Ifbindcard;
import com.melmezo.cn.models.ImageLinks;
import com.melmezo.cn.models.MineCouponData;
import com.melmezo.cn.models.NewHomeData;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.NoteAuth_Code2;
import com.melmezo.cn.models.OrderData;
import com.melmezo.cn.models.RefereeData;
import com.melmezo.cn.models.RegisterAndLogin;
import com.melmezo.cn.models.SearchData;
import com.melmezo.cn.models.ShopCartData;
import com.melmezo.cn.models.StoreFragmentData;
import com.melmezo.cn.models.Store_Activits;
import com.melmezo.cn.models.Store_Msg;
import com.melmezo.cn.models.Store_Order_Data;
import com.melmezo.cn.models.Store_Order_Details_Data;
import com.melmezo.cn.models.Store_Shop_Details_Data;
import com.melmezo.cn.models.Store_Shop_Type;
import com.melmezo.cn.models.StyleDetails;
import com.melmezo.cn.models.StylistMessage;
import com.melmezo.cn.models.Turnover;
import com.melmezo.cn.models.UserM;
import com.melmezo.cn.models.UserMessage;
import com.melmezo.cn.models.UserWallectData;
import com.melmezo.cn.models.UserWallectDeposit;
import com.melmezo.cn.models.ZhuCai_Classify;
import com.melmezo.cn.view.new_shop.data.CartNum;
import com.melmezo.cn.view.new_shop.data.HotData;
import com.melmezo.cn.view.new_shop.data.NewCartData;
import com.melmezo.cn.view.new_shop.data.NewShopData;
import com.melmezo.cn.view.new_shop.data.PayData;
import com.melmezo.cn.view.new_shop.data.ProDetailsData;
import com.melmezo.cn.view.new_shop.data.SearchProData;
import com.melmezo.cn.view.new_shop.data.StyleProductData;
import com.melmezo.cn.view.new_shop.data.TypeData;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Some declarations are closer than their names suggest. postLoginOrder and postUnLoginOrder post
 * to the same path. getCase and getCollection read the same collection list and differ only in the
 * model the JSON is mapped to. The two getOrder overloads reach different paths and are told apart
 * by their parameter lists. NoteAuth_Code is the response model for many unrelated writes. Two
 * PayData types are in use: the imported one for postInsert, and the fully qualified models one
 * for the payment calls. When a boxed Integer parameter is null, Retrofit leaves that query or
 * field out of the request.
 */
public interface AppService {

    /*获取验证码*/
    @GET ("sms/code")
    Observable<NoteAuth_Code> getCode(@Query("user_mobile") String phone, @Query("type")int type, @Query("user_type") int user_type);

    /*注册登录*/
    @POST ("user/logreg")
    @FormUrlEncoded
    Observable<RegisterAndLogin> postLogin(@Field("user_mobile")String phone, @Field("phone_code")String code, @Field("user_type")int type);

    /*第三方登录*/
    @POST ("user/third")
    @FormUrlEncoded
    Observable<RegisterAndLogin> postThird(@Field("authCode")String code);

    /*用户绑定*/
    @Headers("Content-Type: application/json")
    @POST ("user/thirdbinding")
    Observable<RegisterAndLogin> postThirdbinding(@Body RequestBody requestBody);

    /*获取客户初始信息*/
    @GET("user/info/new")
    Observable<UserMessage> getUserInfo(@Query ("user_id") String id);

    /*登陆后下单*/
    @Headers("Content-Type: application/json")
    @POST("appoint/appointment")
    Observable<NoteAuth_Code> postLoginOrder (@Body RequestBody requestBody);

    /*未登录下单*/
    @Headers("Content-Type: application/json")
    @POST("appoint/appointment")
    Observable<NoteAuth_Code> postUnLoginOrder (@Body RequestBody requestBody);

    /*获取上传地址*/
    @GET("oss/uploadurl")
    Observable<ImageLinks> getImageLinks (@Query("type") int type);

    /*获取我的订单*/
    @GET("decorate/order")
    Observable<OrderData> getOrder (@Query("user_id") String id);

    /*获取我的信息*/
    @GET("decorate/userinfo")
    Observable<UserM> getUserM(@Query("user_id")String id);

    /*获取设计师信息*/
    @GET("design/designinfo")
    Observable<StylistMessage> getSty (@Query("design_id")int id, @Query("user_id")String user_id, @Query("pageNo")int pageNo, @Query("pageSize")int pageSize);

    /*获取设计师案例*/
    @GET("case/appcasearray")
    Observable<Design_Case> getDesign_Case (@Query("pageNo")int pageNo, @Query("pageSize")int pageSize, @Query("city_id")int city_id, @Query("user_id")String user_id);

    /*获取设计案例详情*/
    @GET("package/styleinfo")
    Observable<StyleDetails> getStyleDetails(@Query("id") int id);

    /*获取精选案例*/
    @GET("design/list")
    Observable<Desgin_MasterData> getDesgin_Master(@Query("pageNo")int pageNo, @Query("pageSize")int pageSize, @Query("user_id")String user_id);

    /*收藏案例或取消收藏*/
    @FormUrlEncoded
    @POST("collection/case")
    Observable<NoteAuth_Code> postCase (@Field("user_id")String user_id,
                                        @Field("case_id")int case_id,
                                        @Field("type") Integer type);
    /*收藏设计师或取消收藏*/
    @FormUrlEncoded
    @POST("collection/designer")
    Observable<NoteAuth_Code> postStylist (@Field("user_id")String user_id,
                                        @Field("designer_id")int designer_id,
                                        @Field("type") Integer type);

    /*收藏套餐或取消收藏*/
    @FormUrlEncoded
    @POST("collection/package")
    Observable<NoteAuth_Code> postStyle (@Field("user_id")String user_id,
                                            @Field("style_id")int style_id,
                                            @Field("type") Integer type);

    /*案例首页显示推荐套餐*/
    @GET("leshop/leshopList")
    Observable<FirstBrand> getFirstBrand (@Query("pageNo")int pageNo, @Query("pageSize")int pageSize);

    /*首页的所有套餐*/
    @GET("package/list")
    Observable<ComboList> getComboList (@Query("pageNo")int pageNo, @Query("pageSize")int pageSize);

    /*首页的热门活动*/
    @GET("activity/list")
    Observable<ActivityData> getActiviList (@Query("pageNo")int pageNo, @Query("pageSize")int pageSize);

     /*套餐详情头部*/
    @GET("case/caseinfo")
    Observable<ComboDetailsData> getComboDet (@Query("case_id") int caseId);

    /*套餐风格详情*/
    @GET("package/styleapp")
    Observable<HomeComDetData> getHomeComDet (@Query("package_id") int packageId,
                                              @Query("user_id") String userId);

    /*套餐配置*/
    @GET("package/config")
    Observable<HomeComDetConfig> getHomeComDetConfig (@Query("package_id") int packageId);

    /*案例里面的收藏*/
    @GET("collection/list")
    Observable<CollectCase> getCase(@Query("user_id") String userId,@Query("type") int type);

    /*套餐里面的收藏*/
    @GET("collection/list")
    Observable<CollectSty> getCollection(@Query("user_id") String userId,@Query("type") int type);

    /*分享赚钱的二维码以及文字*/
    @GET("principal/material")
    Observable<RefereeData> getMaterial(@Query("userId") String id);

    /*修改客户姓名*/
    @FormUrlEncoded
    @POST("user/userchangename")
    Observable<NoteAuth_Code> postChangeName(@Field("user_id") String id,
                                             @Field("nickname") String name);

    // 获取精装完成的订单
    @GET("decorate/schedulelist")
    Observable<FinishDy> getFinishDy (@Query("user_id") String id);

    // 获取精装详情（节点）
    @GET("decorate/scheduletype/list")
    Observable<FinishScheduleData> getScheduleType (@Query("user_id") int id);

    // 提交用户偏好
    @POST("preference/submitpreference")
    @Headers({"Content-Type: application/json"})
    Observable<FinishHobbyReturned> postFinishHobby (@Body RequestBody requestBody);

    // 精装里面完成页面里面的具体页面
    @GET("decorate/list")
    Observable<FinishMessage> getFinishMessage(@Query("pageNo")int pageNo, @Query("pageSize") int pageSize );

    // 修改客户头像
    @FormUrlEncoded
    @POST("user/updateavatar")
    Observable<NoteAuth_Code> postChangeAvatar(@Field("user_id") String id,
                                             @Field("avatar") String avatar);

    /*获取活动详情*/
    @GET("activity/info")
    Observable<ActivityInfo> getActivityInfo (@Query("activity_id") int activity_id);

    /*增加客户的定位地址*/
    @Headers({"Content-Type: application/json"})
    @POST("user/locationupdate")
    Observable<NoteAuth_Code> postLocation (@Body RequestBody requestBody);

    /*获取环信的userName和passWord*/
    @FormUrlEncoded
    @POST("user/huanxin/insert")
    Observable<HuanXinData> postRegisterHx (@Field("user_id") String user_id,
                                             @Field("device_id") String device_id);

    /*意见反馈*/
    @FormUrlEncoded
    @POST("feedback/userfeedback")
    Observable<NoteAuth_Code> postFeedBack (@Field("name") String name,
                                            @Field("content") String content,
                                            @Field("image") String image,
                                            @Field("type") int type);

    /*拆单*/
    @FormUrlEncoded
    @POST ("store/order/insert/first")
    Observable<PayData> postInsert (@Field("realMoneyTotal")double money,
                                    @Field("storeOrders")String data);

    /*购物车展示所有数据*/
    @Headers({"Content-Type: application/json"})
    @POST ("store/order/getshoppcart")
    Observable<ShopCartData> getShopCart (@Body RequestBody requestBody);

    /*购物车编辑*/
    @Headers({"Content-Type: application/json"})
    @POST ("store/order/editshoppcart")
    Observable<NoteAuth_Code> postEditShoppcart (@Body RequestBody requestBody);

    /*购物中心删除某店铺*/
    @Headers({"Content-Type: application/json"})
    @POST ("store/order/delshoppcart")
    Observable<NoteAuth_Code> postDelShoppcart(@Body RequestBody requestBody);

    /*购物车保存*/
    @Headers({"Content-Type: application/json"})
    @POST ("store/shopp/save")
    Observable<NoteAuth_Code>  postSaveShoppCart (@Body RequestBody requestBody);

    /*商品收藏*/
    @Headers({"Content-Type: application/json"})
    @POST ("store/product/collect")
    Observable<NoteAuth_Code>  postCollect (@Body RequestBody requestBody);

    /*商品分类*/
    @GET ("store/product/type")
    Observable<TypeData>  getType ();

    /*全部分类*/
    @GET ("store/store/newindex")
    Observable<NewShopData>  getNewShopIndex (@Query("userId")String userId);

    /*首页分类的显示及其他*/
    @GET ("store/prc/type")
    Observable<HotData> getPrcType (@Query("userId")String userId,
                                    @Query("hot")Integer hot,
                                    @Query("pageNo")Integer pageNo,
                                    @Query("pageSize")Integer pageSize);

    /*商品显示*/
    @GET ("store/prclist")
    Observable<EnterStoreData> getStorePrclistData (@Query("store_id") int store_id,
                                                  @Query("type") int type,
                                                  @Query("pageNo") int pageNo,
                                                  @Query("pageSize") int pageSize);


    /*获取商品信息*/
    @GET ("store/product/info")
    Observable<ProDetailsData> getPrcInfo (@Query("user_id") String userId,
                                           @Query("prc_id") Integer prcId);

    /*获取商品列表*/
    @GET("store/classify/prc/list")
    Observable<StyleProductData> getPrcList (@Query("user_id") String userId,
                                           @Query("classify_id") Integer classifyId,
                                           @Query("action") Integer action,
                                           @Query("orderby") Integer orderby,
                                           @Query("pageNo") Integer pageNo,
                                           @Query("pageSize") Integer pageSize);

    /*搜索*/
    @FormUrlEncoded
    @POST("search/queryproduct")
    Observable<SearchData> postSearch (@Field("query")String query,
                                       @Field("type")String type,
                                       @Field("pageNo")int pageNo,
                                       @Field("pageSize")int pageSize,
                                       @Field("proType")int proType);

    /*首页商城*/
    @GET ("store/store/index")
    Observable<StoreFragmentData> getStoreData (@Query("type")String type,
                                                @Query("pageNo")int pageNo,
                                                @Query("pageSize")int pageSize,
                                                @Query("oderby")int oderby);

    /*获取取消"秒"的活动*/
    @GET("search/activity")
    Observable<Store_Activits> getStore_Activits ();

    /*获取所有套餐类型*/
    @GET("store/classifylist")
    Observable<ZhuCai_Classify> getClassifylist (@Query("classify")int classify,
                                                 @Query("type")String type,
                                                 @Query("pageNO")int pageNo,
                                                 @Query("pageSize")int pageSize);

    /*获取商品详情*/
    @GET("store/prcinfo")
    Observable<Store_Shop_Details_Data> getPrcinfo (@Query("prc_id")int prcId);

    /*获取商家信息*/
    @GET("store/info")
    Observable<Store_Msg> getStoreInfo (@Query("store_id")int storeId);

    /*获取商圈类型*/
    @GET("store/storetype")
    Observable<Store_Shop_Type> getStoreType (@Query("storeId")int storeId);


    /*增加商品数量*/
    @Headers({"Content-Type: application/json"})
    @POST("store/shopp/editnum")
    Observable<NoteAuth_Code> postEditNum (@Body RequestBody requestBody);
    /*用户删除订单*/
    @FormUrlEncoded
    @POST("store/order/delete")
    Observable<NoteAuth_Code> postOrderDelete (@Field("order_id")Integer order_id);


    /*查询拆单订单*/
    @GET("store/order/list")
    Observable<Store_Order_Data> getOrder (@Query("user_id")String userId,
                                           @Query("status")int status,
                                           @Query("pageNo")int pageNo,
                                           @Query("pageSize")int pageSize);


    /*拼车购买异步通知*/
    @FormUrlEncoded
    @POST("store/order/insert/second")
    Observable<com.melmezo.cn.models.PayData> postSecond(@Field("orderNo")String orderNo,@Field("payWay")Integer payWay);

    /*用户二次支付*/
    @FormUrlEncoded
    @POST("store/order/pay/second")
    Observable<com.melmezo.cn.models.PayData> postPaySecond(@Field("orderNo")String orderNo,@Field("payWay")Integer payWay);
    /*添加银行卡*/
    @Headers({"Content-Type: application/json"})
    @POST("userwallect/addcard")
    Observable<AddBankCard> postAddBankCard (@Body RequestBody requestBody);

    /*订单退款*/
    @FormUrlEncoded
    @POST("store/order/refund")
    Observable<NoteAuth_Code> postOrderRefund (@Field("order_id")int order_id,
                                               @Field("user_id")String user_id,
                                               @Field("reason")String reason);


    /*用户订单取消*/
    @FormUrlEncoded
    @POST("store/order/cancel")
    Observable<NoteAuth_Code> postOrderCancel (@Field("order_id")int order_id,@Field("reason")String reason);




    //修改住址
    @Headers({"Content-Type: application/json"})
    @POST("store/useradr/update")
    Observable<NoteAuth_Code> postUpdateConsignee (@Body RequestBody requestBody);

    //删除收货地址
    @FormUrlEncoded
    @POST("store/useradr/dele")
    Observable<NoteAuth_Code> postDeleteConsignee (@Field("user_id")String user_id,
                                                   @Field("adr_id")int adr_id);


    //收货人列表
    @GET("store/useradr/query")
    Observable<ConsigneeList> getConsignee (@Query("user_id")String user_id);

    //默认收货地址
    @FormUrlEncoded
    @POST("store/useradr/def")
    Observable<NoteAuth_Code> postDefConsignee (@Field("adr_id")int adr_id,@Field("user_id")String user_id);

    //添加收货地址
    @Headers({"Content-Type: application/json"})
    @POST("store/useradr/insert")
    Observable<NoteAuth_Code> postAddConsignee (@Body RequestBody requestBody);

    /*轮播图*/
    @GET("banner/listapp")
    Observable<Banner> getBanner ();

    /*购物车里数量的接口*/
    @GET("store/shoppcart/num")
    Observable<CartNum> getCartNum (@Query("userId")String userId, @Query("mobile") Integer mobile,@Query("type") String type);

    /*购物车*/
    @FormUrlEncoded
    @POST("store/new/getshoppcart")
    Observable<NewCartData> postNewCart(@Field("userId") String userId,
                                         @Field("mobile") String mobile,
                                         @Field("type") String type);

    /*获取直播列表*/
    @GET("broadcast/list")
    Observable<FinishBroadCastData> getBroadCast (@Query("pageNo") int pageNo,
                                                  @Query("pageSize") int pageSize,
                                                  @Query("login_id") String login_id,
                                                  @Query("user_id") String user_id);

    /*发起评论*/
    @FormUrlEncoded
    @POST("broadcast/review/insert")
    Observable<NoteAuth_Code> postComment (@Field("user_id") String user_id,
                                           @Field("broadcast_id") int broadcast_id,
                                           @Field("content") String content);

    /*点赞*/
    @FormUrlEncoded
    @POST("broadcast/like/insert")
    Observable<NoteAuth_Code> postLike (@Field("user_id") String user_id,
                                        @Field("broadcast_id") int broadcast_id,
                                        @Field("likeType") int likeType);


    /*获取所有评论*/
    @GET("broadcast/review/list")
    Observable<AllComment> postAllComment (@Query("pageNo") int pageNo,
                                           @Query("pageSize") int pageSize,
                                           @Query("broadcast_id") int broadcast_id);


    /*获取用户正在交易的订单*/
    @GET("userwallect/turnover")
    Observable<Turnover> getTurnover (@Query("user_id") String user_id);
    /*检查是否绑定银行卡*/
    @GET("userwallect/ifbindcard")
    Observable<Ifbindcard> getIfbindcard (@Query("user_id") String user_id);


    /*获取钱包里面的信息*/
    @GET("userwallect/purse")
    Observable<UserWallectData> getUserWallect (@Query("user_id") String user_id);

    /*获取钱包详细信息*/
    @GET("userwallect/purseinfo")
    Observable<UserWallectDeposit> getUserWallectDeposit (@Query("user_id") String user_id);

    /*用户提现*/
    @FormUrlEncoded
    @POST("userwallect/withdraw")
    Observable<NoteAuth_Code> postUserWithdraw (@Field("user_id") String user_id,
                                                @Field("moneydb") double moneys,
                                                @Field("note") String note);
    /*验证银行预留手机号：服务器核对验证码，并把手机号记在用户的银行卡上*/
    @FormUrlEncoded
    @POST("userwallect/bindphone")
    Observable<NoteAuth_Code> postBindPhone (@Field("user_id") String user_id,
                                             @Field("mobile") String mobile,
                                             @Field("phone_code") String phone_code);
    /*订单支付*/
    @Headers({"Content-Type: application/json"})
    @POST ("store/order/pay")
    Observable<com.melmezo.cn.models.PayData> postOrderPay (@Body RequestBody bodys);


    /*商品订单完成*/
    @FormUrlEncoded
    @POST ("store/order/finish")
    Observable<NoteAuth_Code> postOrderFinish (@Field("order_no") String order_no,
                                               @Field("store_id") int store_id);

    /*商品订单更新*/
    @FormUrlEncoded
    @POST ("store/order/upstatus")
    Observable<NoteAuth_Code> postOrderUpstatus (@Field("order_no") String order_no,
                                                 @Field("payType") int payType,
                                                 @Field("orderType") int orderType);

    /*订单详情*/
    @GET("store/order/query")
    Observable<Store_Order_Details_Data> getOrderDetails (@Query("order_no")String order_no);

    /*获取搜索*/
    @FormUrlEncoded
    @POST ("search/v1/product")
    Observable<SearchProData> postSearchProduct (@Field("query") String query,
                                                 @Field("pageNo") Integer pageNo,
                                                 @Field("pageSize") Integer pageSize,
                                                 @Field("type") String type,
                                                 @Field("sort") String sort,
                                                 @Field("searchType") Integer searchType,
                                                 @Field("userId") String userId);

    /*首页数据*/
    @GET("index/napphome")
    Observable<NewHomeData> getNewHomeData (@Query("userId") String userId);

    /*获取我的优惠券*/
    @GET("userwallect/coupons")
    Observable<MineCouponData> getMineCoupon (@Query("user_id") String user_id);

    /*使用银行卡验证*/
    @GET("validateAndCacheCardInfo.json")
    Observable<BankCardCheckout> getCheckBankCard (@Query("_input_charset") String _input_charset,
                                                   @Query("cardNo") String cardNo,
                                                   @Query("cardBinCheck") boolean cardBinCheck);

    /*我的合同接口*/
    @GET("decorate/contract")
    Observable<ContractData> getContract (@Query("user_id") String id);

    /*我案例里面的接口*/
    @GET("decorate/scheduleinfonew")
    Observable<CheckOutDetailsData> getCheckOutDetails (@Query("schedule_id") int schedule_id);

    /*获取设计方案*/
    @GET("design/designscheme")
    Observable<DesigningScheme> getDescheme (@Query("user_id") String user_id);

    /*返回审核状态*/
    @FormUrlEncoded
    @POST ("decorate/checknew")
    Observable<NoteAuth_Code2> postCheck (@Field("id") int id,
                                          @Field("issuccessful") int issuccessful,
                                          @Field("reason") String reason);
}
