/*
 * Shows the newest system message with its time and an unread dot, and opens the full notice list
 * on tap. On view setup it subscribes to the event bus, asks the API for the latest message, and
 * hooks up the click. The reply arrives in onNext, whose data is turned back into JSON, parsed
 * into mMessageFlagBean and drawn by bindView. When the notice list posts MsgReadEvent,
 * refreshMessage repeats the request so the preview and dot update.
 */
package com.sytania.firebird.module.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.event.MsgReadEvent;
import com.sytania.firebird.module.message.bean.MessageFlagBean;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.widget.NormalTitleBar;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//消息管理
public class FragmentMessage extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_sys_msg_content)
    TextView tv_sys_msg_content;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_red_pt)
    ImageView iv_red_pt;
    @BindView(R.id.layout_sys_msg)
    LinearLayout layout_sys_msg;

    /**
     * Latest reply. It is null until onNext parses the first response, and is replaced on each
     * reload.
     */
    private MessageFlagBean mMessageFlagBean;

    public static FragmentMessage newInstance() {
        return new FragmentMessage();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDetach.
        EventBus.getDefault().register(this);
        reqNewMsg();
        initListener();
    }

    @Override
    public void initTopBar() {
        ntb.setTitleText("我的消息");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity()!=null){
                    getActivity().finish();
                }
            }
        });
    }

    private void initListener() {
        layout_sys_msg.setOnClickListener(this);
    }

    private void reqNewMsg() {
        getNewMessage();
    }

    /**
     * 获取最新一条消息
     */
    private void getNewMessage() {
        HashMap<String, Object> map = new HashMap<>();
        // onNext dispatches on this same apiName string, so the two must stay identical.
        map.put("apiName", "getNewMessage");
        ApiMethod.getNewMessage(this, map);
    }

    /**
     * A null bean leaves the views untouched. With no message entity, only the placeholder text is
     * set, and tv_time keeps whatever it showed before. createTime is shown as a span relative to
     * now by TimeUtils.
     */
    private void bindView() {
        if (mMessageFlagBean != null) {
            if (mMessageFlagBean.getMessagesEntity() !=null) {
                tv_sys_msg_content.setText(mMessageFlagBean.getMessagesEntity().getContext());
                tv_time.setText(TimeUtils.getFriendlyTimeSpanByNow(mMessageFlagBean.getMessagesEntity().getCreateTime()));
            }else {
                tv_sys_msg_content.setText("暂无消息");
            }
            // isFlag true shows the red dot. False hides it with GONE, so it takes no layout
            // space.
            if (mMessageFlagBean.isFlag()) {
                iv_red_pt.setVisibility(View.VISIBLE);
            } else {
                iv_red_pt.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_sys_msg:
                // Taps before the first successful reply are ignored. The flag passed on tells the
                // list whether to post a read event after loading.
                if (mMessageFlagBean != null) {
                    start(FragmentSysMsgList.newInstance(mMessageFlagBean.isFlag()));
                }
                break;
        }
    }

    @Override
    public void onNext(BaseResponse response) {
        // The data is turned back into JSON so it can be parsed into the concrete bean type.
        String json = GsonUtil.objToJson(response.getData());
        switch (response.getApiName()) {
            case "getNewMessage":
                mMessageFlagBean = JSONParseUtils.parse(json, MessageFlagBean.class);
                bindView();
                break;
            // Replies for other API names are ignored.
            default:
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        // Server-side failures only show a toast; the previous preview stays on screen.
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it leads to view updates in bindView. It fires whenever a
     * MsgReadEvent is posted, as FragmentSysMsgList does after loading.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void refreshMessage(MsgReadEvent msgReadEvent) {
        reqNewMsg();
    }
}
