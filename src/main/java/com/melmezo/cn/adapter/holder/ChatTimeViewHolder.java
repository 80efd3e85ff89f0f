/*
 * Shows a chat header row: the bound message's time as a morning or afternoon prefix with a
 * 12-hour clock, then a fixed greeting with two characters recolored. setData runs both steps
 * after the constructor has bound the two text views through ButterKnife.
 */
package com.melmezo.cn.adapter.holder;

import android.support.annotation.LayoutRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.melmezo.cn.R;
import com.melmezo.cn.models.MessageInfo;
import com.melmezo.cn.view.MelmeZoApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Row holding the chat time header: the time of the message it is bound to, and the greeting.
 */
public class ChatTimeViewHolder extends BaseViewHolder {
    @BindView(R.id.ttt)
    TextView ttt;
    @BindView(R.id.ttt1)
    TextView ttt1;
    public ChatTimeViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        ButterKnife.bind(this, itemView);
    }
    @Override
    public void setData(Object data) {
        super.setData(data);
        // The data must be a MessageInfo whose time string holds epoch milliseconds; a non-numeric
        // string throws NumberFormatException.
        initTime(Long.parseLong(((MessageInfo) data).getTime()));
        setTextColor(ttt1, "你好，客服小沃为您服务");
    }

    // Highlights characters 5..7 of the content in the theme color
    public void setTextColor(TextView textView,String content)
    {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(MelmeZoApp.getInstance().getResources().getColor(R.color.zhuti2));
        // The end index 7 is exclusive, so the span covers indices 5 and 6; content shorter than 7
        // characters makes setSpan throw.
        builder.setSpan(redSpan, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    public void initTime(long time)
    {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);

        int apm = mCalendar.get(Calendar.AM_PM);
        // AM_PM is only ever AM or PM, so one branch always sets the text; for example 13:05 gives
        // the PM prefix with "01:05", and 00:30 gives the AM prefix with "12:30".
        if (apm == Calendar.AM)
        {
            ttt.setText("上午 "+getTimeShort(time));
        }
        else if (apm == Calendar.PM)
        {
            ttt.setText("下午 "+getTimeShort(time));
        }
    }



    public static String getTimeShort(long time) {
        // hh is the 12-hour field (01 to 12), which is why the AM or PM prefix is added
        // separately; the default time zone and locale apply.
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm");
        return formatter.format(new Date(time));
    }

}
