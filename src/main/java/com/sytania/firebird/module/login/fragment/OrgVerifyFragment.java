/*
 * Lets a user submit an organization or media account verification made of a business licence
 * number, a name and a licence picture, or view an earlier submission carried by an OrgVerifyBean.
 * initViews reads the arguments set by one of the two newInstance factories. It then fills the
 * form from the bean, or only sets the labels for the type. The picture goes through TakePhoto:
 * the bottom popup starts a choice, takeSuccess uploads the compressed file, and onNext stores the
 * returned value in picUrl. Submit stays disabled until checkEtContent sees the shown fields
 * filled and picUrl set. A successful submission opens VerifySuccessFragment, and each server
 * reply is matched by the tag string passed to its ApiMethod call.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.module.mine.bean.OrgVerifyBean;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;
import com.sytania.firebird.utils.tokenPhoto.CustomHelper;
import com.sytania.firebird.widget.NormalTitleBar;
import com.sytania.firebird.widget.popWindow.PhotoPopupWindow;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class OrgVerifyFragment extends BaseFragment implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_org_code)
    EditText et_org_code;
    @BindView(R.id.layout_licence)
    LinearLayout layoutLicence;
    @BindView(R.id.tv_click_tips)
    TextView tv_click_tips;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_org_type_name)
    TextView tv_org_type_name;
    @BindView(R.id.tv_org_title_name)
    TextView tv_org_title_name;
    @BindView(R.id.layout_holder)
    RelativeLayout layoutHolder;
    @BindView(R.id.layout_name)
    LinearLayout layout_name;
    @BindView(R.id.layout_org_code)
    LinearLayout layout_org_code;
    @BindView(R.id.iv_licence)
    ImageView ivLicence;
    /**
     * Holds the uploaded picture's value from the server or the bean's image. While it is empty,
     * submit stays disabled, and its value is sent as "image".
     */
    private String picUrl;
    /**
     * True only when the first factory was given true. It then makes the back button pop this
     * fragment instead of finishing the activity.
     */
    private boolean fromFlag = false;
    private PhotoPopupWindow photoPopupWindow;
    private CustomHelper customHelper;
    private OrgVerifyBean mOrgVerifyBean;
    /**
     * Either 3 or 4 selects the label texts, and the value is sent unchanged as "type". When no
     * argument supplies it, it stays 0.
     */
    private int type;

    /**
     * The fragment is built without a bean, so initViews takes the bindBaseData path and shows an
     * empty form for the given type.
     */
    public static OrgVerifyFragment newInstance(boolean fromFlag, int type) {

        OrgVerifyFragment fragment = new OrgVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("flag", fromFlag);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 拿到认证信息的机构信息
     */
    public static OrgVerifyFragment newInstance(OrgVerifyBean bean) {

        // This variant puts no "flag" into the arguments, so fromFlag stays false; type comes
        // from the bean.
        OrgVerifyFragment fragment = new OrgVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("orgVerifyBean", bean);
        // With a null bean, the "orgVerifyBean" key is still present but holds null, and no type
        // is stored. initViews then takes the bindBaseData path with type 0, which changes no
        // labels.
        if (bean != null) bundle.putInt("type", bean.getType());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Each key is read only if present. This lets both factories share this method, with
        // missing values keeping their field defaults.
        if (bundle.containsKey("orgVerifyBean")) {
            mOrgVerifyBean = (OrgVerifyBean) bundle.getSerializable("orgVerifyBean");
        }
        if (bundle.containsKey("flag")) {
            fromFlag = bundle.getBoolean("flag");
        }
        if (bundle.containsKey("type")) {
            type = bundle.getInt("type");
        }

        // Listeners are attached before any text is set. Setting text in bindView therefore fires
        // the watcher as well.
        customHelper = CustomHelper.of(rootView);
        initListener();
        if (mOrgVerifyBean != null) {
            bindView();
        } else {
            bindBaseData();
        }
    }

    private void bindBaseData() {
        // Type 3 labels the form as an organization account and type 4 as a media account. Any
        // other value keeps the layout's own texts.
        if (type == 3) {
            tv_org_type_name.setText("机构号");
            tv_org_title_name.setText("机构名称");
        } else if (type == 4) {
            tv_org_type_name.setText("媒体号");
            tv_org_title_name.setText("媒体名称");
        }

    }

    /**
     * Fills the form from an earlier submission. Status 1 (under review) shows the data read-only
     * with submit hidden. Status 3 (failed) keeps the form editable, relabels submit for
     * resubmission and sets labels from type, which the bean's factory copied from the bean. Any
     * other status only fills the fields and picture.
     */
    private void bindView() {
        et_org_code.setText(mOrgVerifyBean.getBusinessNumber());
        etName.setText(mOrgVerifyBean.getName());
        picUrl = mOrgVerifyBean.getImage();
        checkEtContent();// the texts above were set before picUrl
        bindIv();
        if (mOrgVerifyBean.getCheckStatus() == 1) {
            tvPageTitle.setText("认证信息审核中");
            tvSubTitle.setText("别着急，平台将为您快速审核账号");
            tvSure.setVisibility(View.GONE);
            if (mOrgVerifyBean.getType() == 3) {
                tv_click_tips.setText("仅用于机构号认证");
                tv_org_type_name.setText("机构号");
                tv_org_title_name.setText("机构名称");
            } else if (mOrgVerifyBean.getType() == 4) {
                tv_click_tips.setText("仅用于媒体号认证");
                tv_org_type_name.setText("媒体号");
                tv_org_title_name.setText("媒体名称");
            }
            // Disabling both the licence layout and the image stops onClick from opening the
            // picture popup while the review is pending.
            etName.setEnabled(false);
            et_org_code.setEnabled(false);
            layoutLicence.setEnabled(false);
            ivLicence.setEnabled(false);
        } else if (mOrgVerifyBean.getCheckStatus() == 3) {
            tvPageTitle.setText("认证信息审核失败");
            tvSubTitle.setText("重新提交信息后平台将为您快速审核账号");
            tvSure.setText("重新提交");
            bindBaseData();

        }

    }

    @Override
    public void initTopBar() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back with no bean pops when opened with fromFlag true and otherwise finishes the
                // activity. With a bean, it always finishes the activity.
                if (mOrgVerifyBean == null) {
                    if (fromFlag) {
                        pop();
                    } else {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });
    }

    private void initListener() {
        layoutLicence.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        ivLicence.setOnClickListener(this);
        // Both fields share one watcher, so any edit recomputes whether submit is enabled. Nothing
        // else recomputes it except a finished upload and an existing bean's picture.
        et_org_code.addTextChangedListener(watcher);
        etName.addTextChangedListener(watcher);
        // Tapping either row moves focus into its field and opens the keyboard, so the whole row
        // acts as the input.
        layout_name.setOnClickListener(this);
        layout_org_code.setOnClickListener(this);


    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_org_verify;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_licence:
            case R.id.layout_licence:
                showSelectPop();
                break;
            case R.id.tv_sure:
                // The code is checked before the name, and && stops at the first failure. With
                // both fields empty, only the licence number toast appears.
                if (checkOrgCode() && checkOrgName()) {
                    addOrganizationInfo(et_org_code.getText().toString(), etName.getText().toString());
                }
                break;
            case R.id.layout_name:
                etName.requestFocus();
                KeyboardUtils.showSoftInput(etName);
                break;
            case R.id.layout_org_code:
                et_org_code.requestFocus();
                KeyboardUtils.showSoftInput(et_org_code);
                break;
            default:
                break;
        }
    }

    /**
     * 校验机构名称
     */
    private boolean checkOrgName() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtils.showShort("请输入机构名称");
            return false;
        }
        return true;
    }

    /**
     * 校验营业执照号码
     */
    private boolean checkOrgCode() {

        if (TextUtils.isEmpty(et_org_code.getText().toString())) {
            ToastUtils.showShort("请输入营业执照号");
            return false;
        }

        return true;
    }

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
     * A field that is not shown counts as filled, so only visible fields can keep submit disabled.
     * The picture is always required. For example, with name and code filled but picUrl empty,
     * isPicUrlRight is false and tvSure is disabled.
     */
    private void checkEtContent() {
        boolean isNameRight = true;
        boolean isOrgCoderRight = true;
        if (etName.isShown() && TextUtils.isEmpty(etName.getText().toString())) {
            isNameRight = false;
        }
        if (et_org_code.isShown() && TextUtils.isEmpty(et_org_code.getText().toString())) {
            isOrgCoderRight = false;
        }
        boolean isPicUrlRight = true;
        if (TextUtils.isEmpty(picUrl)) {
            isPicUrlRight = false;
        }
        if (isNameRight && isOrgCoderRight && isPicUrlRight) {
            tvSure.setEnabled(true);
        } else {
            tvSure.setEnabled(false);
        }
    }

    /**
     * 弹出图片底部选择框
     */
    private void showSelectPop() {
        // The first button passes 1 and the second passes 2 to choseImage. Each then dismisses the
        // popup, and the result comes back through takeSuccess, takeFail or takeCancel.
        photoPopupWindow = new PhotoPopupWindow(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("onClick: 拍照选择");
                customHelper.choseImage(getTakePhoto(), 1);
                photoPopupWindow.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("onClick: 相册选择");
                customHelper.choseImage(getTakePhoto(), 2);
                photoPopupWindow.dismiss();
            }
        });

        photoPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The loading dialog shown here comes from getLoadingDialog, and onNext or onBizError hides
     * it. The file is sent as a multipart part named "picture", tagged "uploadpic" so onNext can
     * tell this reply apart.
     */
    private void uploadPic(String picPath) {
        showLoadingDialog();
        File imgFile = new File(picPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture", imgFile.getName(), requestBody);
        ApiMethod.uploadPic(OrgVerifyFragment.this, body, "uploadpic");
    }

    /**
     * The tag "addOrganizationInfo" must match the case in onNext. A logged-in user is assumed,
     * since getLoginUserInfo() is dereferenced.
     */
    private void addOrganizationInfo(String businessNumber, String name) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("businessNumber", businessNumber);
        map.put("image", picUrl);
        map.put("name", name);
        map.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        map.put("type", type);
        ApiMethod.addOrganizationInfo(OrgVerifyFragment.this, map, "addOrganizationInfo");
    }

    /**
     * Swaps the placeholder for the real image view and loads picUrl into it. This is called both
     * for a bean's image and after an upload.
     */
    private void bindIv() {
        layoutHolder.setVisibility(View.GONE);
        ivLicence.setVisibility(View.VISIBLE);
        ImageLoaderUtils.display(mContext, ivLicence, picUrl);
    }

    /**
     * Kept only when a permission check must wait for the user. onRequestPermissionsResult hands
     * it back so the pending TakePhoto call can continue.
     */
    private InvokeParam invokeParam;

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto state is saved alongside the fragment's own state. getTakePhoto creates the
        // instance if it does not exist yet.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results arrive here and are passed to TakePhoto, which reports them
        // through takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);

    }

    private TakePhoto takePhoto;

    /**
     * Created lazily and wrapped by TakePhotoInvocationHandler with this fragment as listener.
     * Calls on it therefore pass through invoke for the permission check first.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }

        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult tResult) {

        // Only the first image is uploaded, using its compressed file path.
        uploadPic(tResult.getImages().get(0).getCompressPath());


    }


    @Override
    public void takeFail(TResult tResult, String s) {
        Logger.d("takeFail() called with: tResult = [" + tResult + "], s = [" + s + "]");
    }

    @Override
    public void takeCancel() {
        ToastUtils.showShort("取消选择");
    }

    @Override
    public void onNext(BaseResponse value) {
        hiddenLoadingView();
        Logger.d(value);
        switch (value.getApiName()) {
            case "uploadpic":
                picUrl = value.getData().toString();
                checkEtContent();
                bindIv();
                break;
            case "addOrganizationInfo":
                ToastUtils.showShort(value.getMessage());
                start(VerifySuccessFragment.newInstance());
                break;
            default:
                break;
        }

    }

    @Override
    public void onBizError(BaseResponse value) {
        hiddenLoadingView();
        Logger.d(value);
        ToastUtils.showShort(value.getMessage());
    }


    @Override
    public Dialog getLoadingDialog() {
        return new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在上传图片")
                .create();
    }
}
