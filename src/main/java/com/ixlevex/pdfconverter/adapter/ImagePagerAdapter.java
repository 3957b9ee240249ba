/*
 * Shows one image per pager page from a list of asset file names. Each page inflates
 * item_template, loads ASSEST_PATH plus the name with Glide, and adds the view to the container.
 * The view itself is the page key. Every page is rebuilt on each data change.
 */
package com.ixlevex.pdfconverter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ixlevex.pdfconverter.R;
import com.ixlevex.pdfconverter.utils.Constant;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    Context  context;
    LayoutInflater inflater;
    List<String> list ;

    public ImagePagerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view, so an identity check matches a page to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_template, container, false);
        ImageView imageView = view.findViewById(R.id.ivTemplate);

        // A name such as "a.png" becomes Constant.ASSEST_PATH + "a.png", which is given to Glide
        // as a path string.
        String url = Constant.ASSEST_PATH + list.get(position);
        Glide.with(context).load(url).into(imageView);

        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The root of item_template must be a LinearLayout, or this cast throws
        // ClassCastException.
        container.removeView((LinearLayout) object);
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so a changed
        // list always shows up.
        return POSITION_NONE;
    }
}
