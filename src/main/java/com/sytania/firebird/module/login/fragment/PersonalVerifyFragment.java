/*
 * Collects a real name, an ID number and photos of both sides of an ID card, uploads each photo as
 * soon as it is picked, and then submits everything as one identity-verification request. Tapping
 * a card slot sets curPos and opens a popup that starts TakePhoto for the camera or the gallery.
 * takeSuccess uploads the compressed file, and onNext stores the returned URL in urlOne or urlTwo
 * according to curPos. checkEtContent re-decides whether the submit button is enabled after every
 * edit and every stored URL. A verification bean passed in the arguments pre-fills the form;
 * status 1 makes it read-only and status 3 relabels it for resubmission.
 */
package com.sytania.firebird.module.login.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.module.login.bean.UploadImageBean;
import com.sytania.firebird.module.mine.bean.FirebirdVerifyBean;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;
import com.sytania.firebird.utils.tokenPhoto.CustomHelper;
import com.sytania.firebird.widget.NormalTitleBar;
import com.sytania.firebird.widget.popWindow.PhotoPopupWindow;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * 个人信息身份认证
 */
public class PersonalVerifyFragment extends BaseFragment implements View.OnClickListener, TakePhoto.TakeResultListener,
        InvokeListener {

    /**
     * Each view field below is filled from the layout by PersonalVerifyFragment_ViewBinding
     * through its matching id.
     */
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card_num)
    EditText etIdCardNum;
    @BindView(R.id.layout_idcard_1)
    LinearLayout layoutIdcard1;
    @BindView(R.id.layout_idcard_2)
    LinearLayout layoutIdcard2;
    @BindView(R.id.layout_id)
    LinearLayout layout_id;
    @BindView(R.id.layout_name)
    LinearLayout layout_name;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_upload_1)
    TextView tv_upload_1;
    @BindView(R.id.tv_upload_2)
    TextView tv_upload_2;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_pic_tips)
    TextView tv_pic_tips;
    @BindView(R.id.iv_card_1)
    ImageView iv_card_1;
    @BindView(R.id.iv_card_2)
    ImageView iv_card_2;

    /**
     * Built from rootView in initViews; choseImage is called with 1 from the camera option and 2
     * from the album option of the popup.
     */
    private CustomHelper customHelper;
    private PhotoPopupWindow photoPopupWindow;

    //TakePhoto使用
    private TakePhoto takePhoto;
    /**
     * Set only when the permission check answers WAIT, so that onRequestPermissionsResult can
     * resume the pending TakePhoto call.
     */
    private InvokeParam invokeParam;

    /**
     * Server URLs of the portrait side (one) and the emblem side (two); null or empty means that
     * side is not uploaded yet, and both checkPic and checkEtContent rely on this.
     */
    private String urlOne;
    private String urlTwo;
    private FirebirdVerifyBean mFirebirdVerifyBean;//认证信息

    /**
     * Read when the upload response arrives, not when the upload starts; -1 until a slot is
     * tapped, and onNext ignores any value other than 1 or 2.
     */
    private int curPos = -1; // 当前准备选择照片的位置

    public static PersonalVerifyFragment newInstance() {
        return new PersonalVerifyFragment();
    }

    /**
     * Stores the bean under "firebirdBean", the same key initViews looks for; the no-argument
     * factory sets no arguments at all.
     */
    public static PersonalVerifyFragment newInstance(FirebirdVerifyBean verifyBean) {
        PersonalVerifyFragment fragment = new PersonalVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("firebirdBean", verifyBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle.containsKey("firebirdBean")) {
            mFirebirdVerifyBean = (FirebirdVerifyBean) bundle.getSerializable("firebirdBean");
        }

        // Created before any listener is attached, because the popup's buttons call into
        // customHelper.
        customHelper = CustomHelper.of(rootView);
        initListener();

        // Without a bean the form stays empty and only user input fills it.
        if (mFirebirdVerifyBean != null) {
            bindView();
        }

    }

    @Override
    public void initTopBar() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened without a bean, the fragment pops itself; opened with one, it finishes
                // the whole host activity instead.
                if (mFirebirdVerifyBean == null) {
                    pop();
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });
    }

    private void initListener() {
        layoutIdcard1.setOnClickListener(this);
        layoutIdcard2.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        iv_card_1.setOnClickListener(this);
        iv_card_2.setOnClickListener(this);
        layout_id.setOnClickListener(this);
        layout_name.setOnClickListener(this);

        // Both fields share one watcher, so an edit to either one re-evaluates the submit button.
        etIdCardNum.addTextChangedListener(watcher);
        etName.addTextChangedListener(watcher);
    }


    private void bindView() {
        etName.setText(mFirebirdVerifyBean.getRealName());
        etIdCardNum.setText(mFirebirdVerifyBean.getIdNumber());

        List<FirebirdVerifyBean.ImageListBean> imageList = mFirebirdVerifyBean.getImageList();
        // Only the first two entries are read: entry 0 fills the portrait slot and entry 1 the
        // emblem slot.
        if (null!=imageList&&imageList.size() > 0) {
            urlOne = imageList.get(0).getImage();
            urlTwo = imageList.get(1).getImage();
        }
        checkEtContent();// the texts above were set before the pictures

        bindIvOne();
        bindIvTwo();

        // Status 1 disables every input and hides the submit button, so a pending review can only
        // be viewed. Status 3 keeps the inputs editable and only relabels the page. Any other
        // status keeps the layout's default texts.
        if (mFirebirdVerifyBean.getCheckStatus() == 1) {//审核中

            etIdCardNum.setEnabled(false);
            etName.setEnabled(false);

            layoutIdcard1.setEnabled(false);
            layoutIdcard2.setEnabled(false);
            iv_card_1.setEnabled(false);
            iv_card_2.setEnabled(false);

            tvSure.setVisibility(View.GONE);

            tvPageTitle.setText("认证信息审核中");
            tvSubTitle.setText("别着急，平台将为您快速审核账号");
            tv_pic_tips.setText("上传的身份证人像和国徽面");

            tv_tips.setVisibility(View.GONE);
            tv_upload_1.setVisibility(View.GONE);
            tv_upload_2.setVisibility(View.GONE);
        } else if (mFirebirdVerifyBean.getCheckStatus() == 3) { //审核失败
            tvPageTitle.setText("认证信息审核失败");
            tvSubTitle.setText("重新提交信息后平台将为您快速审核账号");
            tvSure.setText("重新提交");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The card frame and its image share a case; curPos is set before the popup opens so
            // the later upload lands in the right slot.
            case R.id.layout_idcard_1:
            case R.id.iv_card_1:
                curPos = 1;
                showSelectPop();
                break;
            case R.id.layout_idcard_2:
            case R.id.iv_card_2:
                curPos = 2;
                showSelectPop();
                break;
            // Tapping the row around a field moves focus into that field and opens the keyboard.
            case R.id.layout_id: {
                etIdCardNum.requestFocus();
                KeyboardUtils.showSoftInput(etIdCardNum);
                break;
            }
            case R.id.layout_name: {
                etName.requestFocus();
                KeyboardUtils.showSoftInput(etName);
                break;
            }
            case R.id.tv_sure:
                // The checks short-circuit in the order ID, name, pictures, so only the first
                // failing one shows its toast.
                if (checkId() && checkName() && checkPic()) {
                    addFirebirdInfo(etIdCardNum.getText().toString(), etName.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    private void showSelectPop() {


        //弹出选择框
        photoPopupWindow = new PhotoPopupWindow(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("onClick: 拍照选择");
                // Mode 1 is the camera path (see the log line). The popup is dismissed right after
                // the picker starts.
                customHelper.choseImage(getTakePhoto(), 1);
                photoPopupWindow.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("onClick: 相册选择");
                customHelper.choseImage(getTakePhoto(), 2);
                photoPopupWindow.dismiss();
            }
        });
        // Anchored at the bottom centre of rootView with no offset.
        photoPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Only afterTextChanged does any work; it runs once the new text is in place.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkEtContent();
        }
    };

    /**
     * An empty field and a malformed number get different toasts. isIDCard18Exact accepts only
     * 18-character numbers, so a 15-digit one is rejected.
     */
    private boolean checkId() {
        String IdStr = etIdCardNum.getText().toString();
        if (TextUtils.isEmpty(IdStr)) {
            ToastUtils.showShort("请输入身份证号");
            return false;
        } else {
            if (!RegexUtils.isIDCard18Exact(IdStr)) {
                ToastUtils.showShort("请输入正确的身份证号");
                return false;
            }
        }
        return true;
    }

    /**
     * Only emptiness is tested; a name of a single space passes, because TextUtils.isEmpty looks
     * at length alone.
     */
    private boolean checkName() {
        String nameStr = etName.getText().toString();
        if (TextUtils.isEmpty(nameStr)) {
            ToastUtils.showShort("请输入真实姓名");
            return false;
        }
        return true;
    }

    /**
     * The portrait side is checked first, so when both are missing only the portrait toast
     * appears.
     */
    private boolean checkPic() {
        if (TextUtils.isEmpty(urlOne)) {
            ToastUtils.showShort("请上传身份证人像面");
            return false;
        } else if (TextUtils.isEmpty(urlTwo)) {
            ToastUtils.showShort("请上传身份证国徽面");
            return false;
        }
        return true;
    }


    /**
     * 提交实名认证信息
     */
    private void addFirebirdInfo(String idNum, String realName) {
        // Flag 1 carries urlOne and flag 2 carries urlTwo. The uid is read from the stored login
        // user info at submit time. The tag "addFirebirdInfo" is how onNext recognises the reply.
        List<UploadImageBean> imageList = new ArrayList<>();
        UploadImageBean upOne = new UploadImageBean();
        upOne.setFlag(1);
        upOne.setImage(urlOne);

        UploadImageBean upTwo = new UploadImageBean();
        upTwo.setFlag(2);
        upTwo.setImage(urlTwo);

        imageList.add(upOne);
        imageList.add(upTwo);

        HashMap<String, Object> map = new HashMap<>();
        map.put("idNumber", idNum);
        map.put("realName", realName);
        map.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        map.put("imageList", imageList);

        ApiMethod.addFirebirdInfo(PersonalVerifyFragment.this, map, "addFirebirdInfo");
    }

    /**
     * 上传图片
     */
    private void uploadPic(String path) {
        // The loading dialog opened here is closed by hideLoadingDialog in onNext or onBizError.
        showLoadingDialog();
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file is sent as a multipart part named "picture", under its own file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("picture", file.getName(), requestBody);
        ApiMethod.uploadPic(PersonalVerifyFragment.this, part, "uploadpic");
    }

    /**
     * 绑定图片
     */
    private void bindIvOne() {
        // An empty URL leaves the image view as it is rather than clearing it.
        if (!TextUtils.isEmpty(urlOne)) {
            ImageLoaderUtils.display(mContext, iv_card_1, urlOne);
        }
    }

    /**
     * 绑定图片
     */
    private void bindIvTwo() {
        if (!TextUtils.isEmpty(urlTwo)) {
            ImageLoaderUtils.display(mContext, iv_card_2, urlTwo);
        }
    }

    /**
     * A field that is not shown counts as filled, but both picture URLs are always required.
     * Example: name "A", ID empty and visible gives idEnable false, so the button is disabled.
     */
    private void checkEtContent() {
        boolean nameEnable = !etName.isShown() || !TextUtils.isEmpty(etName.getText().toString());
        boolean idEnable = !etIdCardNum.isShown() || !TextUtils.isEmpty(etIdCardNum.getText().toString());
        boolean oneEnable = !TextUtils.isEmpty(urlOne);
        boolean twoEnable = !TextUtils.isEmpty(urlTwo);
        if (idEnable && nameEnable && oneEnable && twoEnable) {
            tvSure.setEnabled(true);
        } else {
            tvSure.setEnabled(false);
        }
    }

    /**
     * Created lazily and wrapped by TakePhotoInvocationHandler, so each call first passes through
     * invoke() for a permission check. This fragment serves as both the result listener and the
     * invoke listener.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the first returned image is used, and its compressed path is the one uploaded.
        uploadPic(result.getImages().get(0).getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Logger.d("takeFail() called with: tResult = [" + result + "], s = [" + msg + "]");
    }

    @Override
    public void takeCancel() {
        ToastUtils.showShort("取消选择");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is under way; the parameter is kept so the call can run
        // once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its own state into the same bundle before the fragment's state is saved.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so that TakePhoto can turn the camera or gallery result into takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The raw result is mapped to a permission type, and the stored invokeParam is resumed or
        // reported as denied.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public void onNext(BaseResponse response) {
        Logger.d(response);
        hideLoadingDialog();
        // Replies are told apart by the tag string passed to each ApiMethod call.
        switch (response.getApiName()) {
            case "uploadpic":
                //获取url
                //显示图片
                if (curPos == 1) {
                    // The response data's string form is taken as the image URL. The button state
                    // is refreshed before the image is loaded.
                    urlOne = response.getData().toString();
                    checkEtContent();
                    bindIvOne();
                } else if (curPos == 2) {
                    urlTwo = response.getData().toString();
                    checkEtContent();
                    bindIvTwo();
                }

                break;
            case "addFirebirdInfo":
                // Shows the server's message and then pushes the success page on top of this
                // fragment.
                ToastUtils.showShort(response.getMessage());
                //跳转到实名认证成功页
                start(VerifySuccessFragment.newInstance());
                break;
        }

    }

    @Override
    public void onBizError(BaseResponse errorEntity) {
        // Shared by both requests: closes the loading dialog and shows the server's error message.
        hideLoadingDialog();
        Logger.d(errorEntity);
        ToastUtils.showShort(errorEntity.getMessage());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_verify;
    }

    @Override
    public Dialog getLoadingDialog() {
        return new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在上传图片")
                .create();
    }
}
