/*
 * Shows one ElementBean, passed in through newIntance, as a picture with its title. Tapping the
 * picture opens the element's detail page through CommonUtils.clickToDetailPage, using the
 * element's jsonUrl, layout and playNum.
 */
package com.soltalix.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.soltalix.R;
import com.soltalix.bean.ElementBean;
import com.soltalix.util.CommonUtils;

public class SixFragment extends BaseFragment {
    private View view;

    private ImageView imageView;
    private TextView txt1;
    private ElementBean elementBean;

    public static SixFragment newIntance(ElementBean elementBean) {
        SixFragment fragment = new SixFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("elementBean", elementBean);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            elementBean = args.getParcelable("elementBean");
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and reused. It is detached from its previous parent first,
        // because a view can sit in only one container.
        if (view != null) {
            ViewGroup p = (ViewGroup) view.getParent();
            if (p != null) {
                p.removeView(view);
            }
            return view;
        }
        // elementBean must have been read from the arguments by now, because its fields are used
        // below without a null check.
        view = inflater.inflate(R.layout.item_home_six_child, null);
        imageView = view.findViewById(R.id.iv_img);
        // The image is loaded only when a URL is present; otherwise the ImageView keeps what the
        // layout gives it.
        if (!TextUtils.isEmpty(elementBean.getContentImage())) {
            Glide.with(getActivity()).load(elementBean.getContentImage()).into(imageView);
        }
        txt1 = view.findViewById(R.id.txt1);
        txt1.setText(elementBean.getTitle());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.clickToDetailPage(getActivity(), elementBean.getJsonUrl(), elementBean.getLayout(), "", elementBean.getPlayNum());


            }
        });

        return view;
    }


}
