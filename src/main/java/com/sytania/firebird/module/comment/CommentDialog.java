/*
 * Shows a comment box docked to the bottom of the screen, either as a reply to one user or as a
 * comment on the article. A CommentBean may arrive through the fragment arguments under "BEAN" or
 * through setCommentBean. When present, it sets the hint and is handed back with the text.
 * initView reads the bean, fills the hint and wires the listeners. The send button stays disabled
 * until some text is typed, and a click passes the bean and text to OnCommentListener. onResume
 * raises the keyboard, and onDismiss empties the box and lowers it again.
 */
package com.sytania.firebird.module.comment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseDialog;
import com.sytania.firebird.widget.comment.CommentBean;

public class CommentDialog extends BaseDialog {
    private CommentBean commentBean;
    private OnCommentListener mOnCommentListener;
    private TextView tv_cancel;
    private TextView tv_sure;
    private EditText et_comment;


    /**
     * A null bean leaves the arguments without the "BEAN" key, so initView keeps whatever
     * commentBean already holds, which is null unless setCommentBean was called.
     */
    public static CommentDialog getInstance(CommentBean commentBean) {
        CommentDialog commentDialog = new CommentDialog();
        Bundle args = new Bundle();
        if (commentBean != null) {
            args.putSerializable("BEAN", commentBean);
        }
        commentDialog.setArguments(args);
        return commentDialog;
    }

    /**
     * Only has effect when the arguments carry no "BEAN", because initView overwrites the field
     * with an argument bean when one is present.
     */
    public void setCommentBean(CommentBean commentBean) {
        this.commentBean = commentBean;
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        // The key is removed after the first read, so a later initView on a recreated view keeps
        // the current field instead of restoring the first bean over one given through
        // setCommentBean.
        if (arguments.containsKey("BEAN")) {
            commentBean = (CommentBean) arguments.getSerializable("BEAN");
            arguments.remove("BEAN");
        }
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        tv_sure = rootView.findViewById(R.id.tv_sure);
        // Starts disabled because the box starts empty, and only the watcher below turns it on.
        tv_sure.setEnabled(false);
        et_comment = rootView.findViewById(R.id.et_comment);
        if (commentBean != null) {
            et_comment.setHint("回复" + commentBean.getUsername() + ":");
        } else {
            et_comment.setHint("发表你的见解");
        }
        initListener();
    }

    private void initListener() {
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text turns the button on, even text made only of spaces, and
                // deleting everything turns it off again.
                if (TextUtils.isEmpty(editable.toString())) {
                    tv_sure.setTextColor(getResources().getColor(R.color.color_b8c3cc));
                    tv_sure.setEnabled(false);
                } else {
                    tv_sure.setTextColor(getResources().getColor(R.color.color_EB3826));
                    tv_sure.setEnabled(true);
                }
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证内容是否合法
                boolean canComment = checkContent(et_comment.getText().toString());
                // The click neither dismisses the dialog nor clears the text, and with no listener
                // set, nothing happens.
                if (canComment && mOnCommentListener != null) {
                    mOnCommentListener.onComment(commentBean, et_comment.getText().toString());
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // Reapplied on every resume, so the window stays docked at the bottom, full width, as tall
        // as its content.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Runs 200 ms after resume. The visibility check matters because toggleSoftInput flips the
        // keyboard state, so calling it while the keyboard is up would close it.
        et_comment.postDelayed(new Runnable() {
            @Override
            public void run() {
                et_comment.requestFocus();
                if (!KeyboardUtils.isSoftInputVisible(getActivity())) {
                    KeyboardUtils.toggleSoftInput();
                }
            }
        }, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared when the dialog closes, not on resume: the next comment starts empty, and text typed before the user
        // left the app and came back stays.
        et_comment.setText("");
        // Clearing happens before the delayed hide, so the next time the dialog opens the button
        // starts in its disabled state.
        hideSoftKeyboard();
    }

    private void hideSoftKeyboard() {
        // Runs 300 ms later, by which time the fragment may be detached, hence the null check on
        // getActivity().
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && KeyboardUtils.isSoftInputVisible(getActivity())) {
                    KeyboardUtils.hideSoftInput(getActivity());
                }
            }
        }, 300);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Same emptiness test as the watcher: null or "" shows a toast and returns false, while
     * whitespace passes.
     */
    private boolean checkContent(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入评论内容");
            return false;
        }
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_comment;
    }

    public interface OnCommentListener {
        //直接回复当前文章 bean==null ,回复某某用户 bean!=null

        void onComment(CommentBean bean, String content);
    }

    /**
     * Replaces any earlier listener, and passing null stops send clicks from reporting anything.
     */
    public void setOnCommentListener(OnCommentListener mOnCommentListener) {
        this.mOnCommentListener = mOnCommentListener;
    }
}
