/*
 * Supplies tag views for a flow layout from a list of strings, each tag a text view inflated from
 * the tag layout and filled with its string.
 */
package com.sytania.firebird.module.search.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;

import com.sytania.firebird.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class AdapterSearchTag extends TagAdapter<String> {
    private Context mContext;
    public AdapterSearchTag(Context context, List<String> datas) {
        super(datas);
        this.mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Inflated with no parent, so the root of layout_tag must be an AppCompatTextView for the
        // cast to succeed.
        AppCompatTextView tv = (AppCompatTextView) LayoutInflater.from(
                mContext).inflate(R.layout.layout_tag,
                null);
        tv.setText(s);
        return tv;
    }


    public void set(){

    }
}
