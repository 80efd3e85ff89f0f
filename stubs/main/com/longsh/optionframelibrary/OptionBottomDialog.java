// Stand-in for OptionBottomDialog of the optionframelibrary view library, which no registry serves.
// Written from this app's call sites: the constructor shows a list of the given options at the
// bottom of the screen at once; a tap on a row goes to the item click listener with the row's
// position; dismiss() closes it. The list is a ListView with the id android.R.id.list.
package com.longsh.optionframelibrary;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

public class OptionBottomDialog {

    private final Dialog dialog;
    private final ListView listView;

    public OptionBottomDialog(Context context, List<String> options) {
        listView = new ListView(context);
        listView.setId(android.R.id.list);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, options));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(listView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
