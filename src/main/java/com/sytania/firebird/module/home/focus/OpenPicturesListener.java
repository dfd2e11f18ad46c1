package com.sytania.firebird.module.home.focus;

import android.support.v4.app.Fragment;

import com.sytania.firebird.module.home.focus.adapter.AdapterFocusInfo;
import com.sytania.firebird.module.home.viewImage.ViewImageActivity;

import java.util.List;

/** The picture listener of the focus feeds (follow tab, discover): a tapped picture opens full screen at that picture. */
class OpenPicturesListener implements AdapterFocusInfo.OnImageClickListener {

    private final Fragment mFragment;

    OpenPicturesListener(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onImageClick(String imageUrl) {
        ViewImageActivity.launch(mFragment.getActivity(), imageUrl);
    }

    @Override
    public void onImageClick(List<String> imageUrls, int position) {
        ViewImageActivity.launch(mFragment.getActivity(), imageUrls, position);
    }
}
