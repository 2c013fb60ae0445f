/*
 * One carousel page: it inflates view_slider_item into itself, binds its image and title views,
 * and setData shows one ContentInfo's picture and its title with some parts removed.
 */
package cn.com.mimenix.ui.widget.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;
import cn.com.mimenix.global.App;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.ui.widget.imageloader.ImageLoaderUtil;

public class SliderViewItem extends RelativeLayout {
    ImageView image;
    TextView title;

    public SliderViewItem(Context context) {
        super(context);
        init();
    }

    private void init() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_slider_item, this);
        // Injection must follow the inflate, since it looks up the children just added; if either
        // child is missing it throws.
        ButterKnife.inject(this, this);
    }

    private ContentInfo data;

    public void setData(ContentInfo data) {
        this.data = data;
        String url = data.pic;
        // A pic that contains no "http" is treated as a relative path and prefixed with the
        // content host.
        if (url != null && !url.contains("http")) {
            url = "http://www.content-host.example/" + data.pic;
        }
        ImageLoaderUtil.displayImage(url, image, R.drawable.viewpager_default_bg, App.appContext);

        String title_str = data.title;
        // A null title leaves whatever text the TextView already had.
        if (title_str != null) {
            // Removes the category name (when set) and both ASCII and full-width colons from the
            // title, so "Poem: Spring" with classname "Poem" shows " Spring".
            if (data.classname != null) {
                title_str = title_str.replace(data.classname, "");
            }
            if(title_str.contains(":")){
                title_str = title_str.replace(":", "");
            }
            if(title_str.contains("：")){
                title_str = title_str.replace("：", "");
            }
            title.setText(title_str);
        }
    }

}
