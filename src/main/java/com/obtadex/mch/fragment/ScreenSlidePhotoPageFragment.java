/*
 * Shows one photo with its title and caption. onCreate reads the page number, image path, title
 * and caption from the fragment's arguments and prepares display options. onCreateView then
 * inflates the page layout, hands the path to the shared image loader for the zoomable image view,
 * and fills the two text views. Arguments must be attached before onCreate runs, because
 * getArguments() is used without a null check.
 */
package com.obtadex.mch.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtadex.mch.R;
import com.obtadex.mch.view.TouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ScreenSlidePhotoPageFragment extends Fragment {
    public static final String ARG_PAGE = "page";
    public String strFilePath;
    private int mPageNumber;
    public int n_Postion;
    public Context context;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private String strTitle;
    private String strDesc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context =getActivity();
        // A missing "PAGE_NUMBER" key yields 0, and missing string keys yield null.
        mPageNumber = getArguments().getInt("PAGE_NUMBER");
        strFilePath = getArguments().getString("ID");
        strTitle = getArguments().getString("title");
        strDesc = getArguments().getString("caption");

        imageLoader = ImageLoader.getInstance();
        // A stub drawable shows while the image loads, and a placeholder shows when the path is
        // null or empty. Loaded bitmaps are cached in memory and on disc.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.loading_n)
                .showImageForEmptyUri(R.drawable.no_image_icon)
                .cacheInMemory()
                .cacheOnDisc()
                .build();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView =inflater.inflate(R.layout.photopage_item, null);
        TouchImageView photoView=(TouchImageView) rootView.
                findViewById(R.id.img_viewphoto);


        // The loader must be initialised before displayImage, which throws on an uninitialised
        // loader.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader.displayImage(strFilePath, photoView, options);

        TextView txt_Title = (TextView) rootView.findViewById(R.id.txt_photo_title);
        txt_Title.setText(strTitle);

        TextView txt_Desc = (TextView) rootView.findViewById(R.id.txt_photo_description);
        txt_Desc.setText(strDesc);



        return rootView;
    }

    /**
     * Returns the number read in onCreate, or 0 if it was absent.
     */
    public int getPageNumber() {
        return mPageNumber;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }
}
