/*
 * Lets the user arrange two tag lists read from ConfigInfoManager: "my" tags in a drag-sortable
 * four-column grid and "other" tags in a second grid. Tapping an other tag appends it to my tags,
 * and tapping a delete icon in my tags appends that tag to the other list. The lists must be
 * loaded before the adapters are built on them, and the adapters must exist before listeners are
 * attached. The save action in the title bar writes both adapters' current data back, posts
 * TagChangeEvent and closes the screen, while the back icon only closes it.
 */
package com.sytania.firebird.module.tags;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.event.TagChangeEvent;
import com.sytania.firebird.module.main.bean.TagBean;
import com.sytania.firebird.module.tags.adapter.AdapterMyTags;
import com.sytania.firebird.module.tags.adapter.MyDragCallback;
import com.sytania.firebird.widget.MyTagGridItemDecoration;
import com.sytania.firebird.widget.NormalTitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseTagsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.rv_my_tags)
    RecyclerView rvMyTags;
    @BindView(R.id.rv_other_tags)
    RecyclerView rvOtherTags;

    /**
     * Refuses drags that start at or drop onto the first two positions of the my-tags grid.
     */
    private MyDragCallback mItemDragAndSwipeCallback;
    private AdapterMyTags mAdapterMyTags;
    private AdapterMyTags mAdapterOtherTags;
    private ItemTouchHelper mItemTouchHelper;
    private List<TagBean> myTagList;
    private List<TagBean> otherTagList;

    public static void launch(BaseActivity baseActivity) {
        baseActivity.startActivity(new Intent(baseActivity,ChooseTagsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_tags;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Read before initRecyclerView, which hands these lists to the adapters as their data.
        myTagList = ConfigInfoManager.getInstance().getMyTagList();
        otherTagList = ConfigInfoManager.getInstance().getOtherTagList();
        initRecyclerView();
        initListener();
    }

    @Override
    public void initTopBar() {
        // Back closes the screen without calling saveTags.
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ntb.setRightText("保存");
        ntb.setRightTextColor(getResources().getColor(R.color.color_EB3826));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTags();
            }
        });
    }

    private void initRecyclerView() {

        rvMyTags.setLayoutManager(new GridLayoutManager(this,4));
        rvMyTags.addItemDecoration(new MyTagGridItemDecoration(7,7,4,0));
        // clickFlag false puts the adapter in my-tags mode: delete icons show from position 2 on,
        // and tag-name taps are never wired.
        mAdapterMyTags = new AdapterMyTags(R.layout.item_my_tag,myTagList,false);
        mItemDragAndSwipeCallback = new MyDragCallback(mAdapterMyTags);
        // The touch helper is attached only to rvMyTags, so only my tags can be reordered.
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(rvMyTags);
        mAdapterMyTags.setOnItemDragListener(listener);
        // Dragging starts from the tv_tag view with long-press dragging turned off.
        mAdapterMyTags.enableDragItem(mItemTouchHelper,R.id.tv_tag,false);

        rvMyTags.setAdapter(mAdapterMyTags);

        rvOtherTags.setLayoutManager(new GridLayoutManager(this,4));
        rvOtherTags.addItemDecoration(new MyTagGridItemDecoration(7,7,4,0));
        // clickFlag true wires tag-name taps to onTagClick, which moves the tapped tag into my
        // tags.
        mAdapterOtherTags = new AdapterMyTags(R.layout.item_my_tag,otherTagList,true);
        rvOtherTags.setAdapter(mAdapterOtherTags);
    }

    private void initListener() {

        mAdapterMyTags.setOnTagClickListener(new AdapterMyTags.OnTagClickListener() {
            // The my-tags adapter sets no tag-name listener in its mode, so this is never called.
            @Override
            public void onTagClick(TagBean tagBean, int position) {
            }

            @Override
            public void onDeleteClick(TagBean tagBean, int position) {
                // The tag is appended to the end of the other list, then removed here by the
                // adapter position read at click time. A tag already on its way out reports -1
                // and is left alone.
                if(position != -1){
                    mAdapterOtherTags.addData(tagBean);
                    mAdapterMyTags.remove(position);
                }
            }
        });

        mAdapterOtherTags.setOnTagClickListener(new AdapterMyTags.OnTagClickListener() {
            @Override
            public void onTagClick(TagBean tagBean, int position) {

                // A holder with no adapter position reports -1, for example while its removal is
                // still pending or animating. Such taps are ignored so that no other item is moved.
                if(position != -1){
                    mAdapterMyTags.addData(tagBean);
                    mAdapterOtherTags.remove(position);
                }
            }

            // Delete taps in the other list have no effect.
            @Override
            public void onDeleteClick(TagBean tagBean, int position) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
        }
    }

    OnItemDragListener listener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            BaseViewHolder holder = ((BaseViewHolder) viewHolder);
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            BaseViewHolder holder = ((BaseViewHolder) viewHolder);
        }
    };

    /**
     * Saves the adapters' data, so the order produced by dragging is what gets stored. The event
     * is posted before finish so listeners can reload the tags.
     */
    private void saveTags(){
        ConfigInfoManager.getInstance().saveMyTagList(mAdapterMyTags.getData());
        ConfigInfoManager.getInstance().saveOtherTagList(mAdapterOtherTags.getData());
        EventBus.getDefault().post(new TagChangeEvent());
        finish();
    }

}
