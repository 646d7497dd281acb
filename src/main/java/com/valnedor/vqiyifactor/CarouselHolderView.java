/*
 * Supplies the banner's page views. createView makes one SimpleDraweeView per holder, and UpdateUI
 * loads a URI into that view and sends taps back as a position through MyCarouseItemClick. type
 * decides whether "min" is removed from the URI, and imagetype picks the scale type.
 */
package com.valnedor.vqiyifactor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valnedor.vqiyifactor.untils.FrescoLoadUntil;

public class CarouselHolderView implements Holder<String> {
    private SimpleDraweeView imageView;
    Context mContext;
    MyCarouseItemClick myCarouseItemClick;
    int type;
    /**
     * 0, the default left by the two-argument constructor, stretches the image with FIT_XY; any
     * other value uses CENTER_INSIDE.
     */
    int imagetype=0;
    public CarouselHolderView(MyCarouseItemClick myCarouseItemClick,int type){
        this.myCarouseItemClick=myCarouseItemClick;
        this.type=type;
    }
    public CarouselHolderView(MyCarouseItemClick myCarouseItemClick,int type,int imagetype){
        this.myCarouseItemClick=myCarouseItemClick;
        this.type=type;
        this.imagetype=imagetype;
    }
    @Override
    public View createView(Context context) {
        imageView=new   SimpleDraweeView(context);
        mContext=context;
        if(imagetype==0){
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }else{
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        return imageView;
    }

    @Override
    public void UpdateUI(final Context context, final int position, String data) {

        String urlss=data;
        if(type==1){
            // With type 1, replace removes every "min" in the string, so "a_min_b.jpg" becomes
            // "a__b.jpg"; any other type loads the URI unchanged.
            if (urlss.contains("min")){
                urlss=urlss.replace("min","");
            }
        }
        FrescoLoadUntil.displayImage(imageView,urlss, FrescoLoadUntil.getBannerOptions(context));
        // The listener is replaced on each UpdateUI, so a tap reports the position this view was
        // last bound to.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myCarouseItemClick.callbackPosition(position);
            }
        });
    }

    public interface MyCarouseItemClick {
        void callbackPosition(int position);
    }

}
