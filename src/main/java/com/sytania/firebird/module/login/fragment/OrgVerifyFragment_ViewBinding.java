/*
 * Connects an OrgVerifyFragment to the fourteen views of its layout, and later disconnects it. The
 * constructor finds each view in source by id, casts it to the declared type and writes it into
 * the fragment's package-visible field. unbind sets the same fields back to null. The fragment's
 * initViews, listeners and server callbacks all read these fields, so they hold views only between
 * this constructor and unbind.
 */
package com.sytania.firebird.module.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.NormalTitleBar;

public class OrgVerifyFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. The null check in unbind relies on this.
     */
    private OrgVerifyFragment target;

    @UiThread
    public OrgVerifyFragment_ViewBinding(OrgVerifyFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception quoting the field description when the id is absent or
        // the view has another type. A layout missing any of the fourteen ids, such as
        // layout_holder or iv_licence, fails at binding time.
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.et_org_code = Utils.findRequiredViewAsType(source, R.id.et_org_code, "field 'et_org_code'", EditText.class);
        target.layoutLicence = Utils.findRequiredViewAsType(source, R.id.layout_licence, "field 'layoutLicence'", LinearLayout.class);
        target.tv_click_tips = Utils.findRequiredViewAsType(source, R.id.tv_click_tips, "field 'tv_click_tips'", TextView.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
        target.tv_org_type_name = Utils.findRequiredViewAsType(source, R.id.tv_org_type_name, "field 'tv_org_type_name'", TextView.class);
        target.tv_org_title_name = Utils.findRequiredViewAsType(source, R.id.tv_org_title_name, "field 'tv_org_title_name'", TextView.class);
        target.layoutHolder = Utils.findRequiredViewAsType(source, R.id.layout_holder, "field 'layoutHolder'", RelativeLayout.class);
        target.layout_name = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layout_name'", LinearLayout.class);
        target.layout_org_code = Utils.findRequiredViewAsType(source, R.id.layout_org_code, "field 'layout_org_code'", LinearLayout.class);
        target.ivLicence = Utils.findRequiredViewAsType(source, R.id.iv_licence, "field 'ivLicence'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrgVerifyFragment target = this.target;
        // Calling unbind a second time throws instead of clearing the fields again. Clearing
        // this.target first makes every later call reach this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set by the constructor is nulled here, so the fragment keeps no view
        // references after unbinding.
        target.ntb = null;
        target.tvPageTitle = null;
        target.tvSubTitle = null;
        target.etName = null;
        target.et_org_code = null;
        target.layoutLicence = null;
        target.tv_click_tips = null;
        target.tvSure = null;
        target.tv_org_type_name = null;
        target.tv_org_title_name = null;
        target.layoutHolder = null;
        target.layout_name = null;
        target.layout_org_code = null;
        target.ivLicence = null;
    }
}
