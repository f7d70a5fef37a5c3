/*
 * Holds the title text, product grid and "more" button of one category row, so the category list
 * adapter can reuse an inflated row without looking its views up again.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.telnezo.delivery.customView.MyGridView;

class GoodsViewHolder
{
    Button codeButton;
    MyGridView productGrid;
    TextView tagNameView;
    final TagListAdapter adapter;

    GoodsViewHolder(TagListAdapter taglistadapter)
    {
        super();
        adapter = taglistadapter;
    }
}
