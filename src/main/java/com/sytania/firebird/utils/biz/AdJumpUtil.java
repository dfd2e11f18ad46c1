/*
 * Opens the screen a tapped banner points to, chosen by its skipType and, for skipType 1, its
 * messageType; skipUrl is parsed as a numeric id for in-app pages or passed as an address to the
 * web page.
 */
package com.sytania.firebird.utils.biz;

import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.module.common.PureWebActivity;
import com.sytania.firebird.module.home.details.DetailsActivity;
import com.sytania.firebird.module.home.hot.bean.BannerBean;
import com.sytania.firebird.module.home.zhuanti.ActivitySubjectDetail;

public class AdJumpUtil {

    /**
     * 根据广告的跳转类型打开对应页面
     */
    public static void jumpToTarget(BaseActivity activity, BannerBean bean) {
        // messageType 1 and 2 open details with that same mode and 3 opens a subject page; other
        // messageType or skipType values do nothing. Integer.parseInt throws NumberFormatException
        // when skipUrl is not a whole number.
        if (bean.getSkipType() == 1) {
            switch (bean.getMessageType()) {
                case 1:
                    DetailsActivity.launch(activity, Integer.parseInt(bean.getSkipUrl()), 1);
                    break;
                case 2:
                    DetailsActivity.launch(activity, Integer.parseInt(bean.getSkipUrl()), 2);
                    break;
                case 3:
                    // 专题
                    ActivitySubjectDetail.launch(activity, Integer.parseInt(bean.getSkipUrl()));
                    break;
            }
        } else if (bean.getSkipType() == 2) {
            // skipType 2 reuses the details screen with mode 3.
            DetailsActivity.launch(activity, Integer.parseInt(bean.getSkipUrl()), 3);
        } else if (bean.getSkipType() == 3) {
            PureWebActivity.launch(activity, bean.getSkipUrl(), bean.getTitle());
        }
    }

}
