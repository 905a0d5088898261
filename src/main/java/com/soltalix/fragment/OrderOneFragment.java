/*
 * Shows a horizontal list of purchasable products passed in through the fragment arguments, keeps
 * track of the chosen product, and starts an order for it. The factory stores a ProductsResult in
 * a Bundle, onCreate reads it back and preselects the first product, and onCreateView builds the
 * list, the terms link and the confirm button. Confirm posts an "order/create" request, and
 * requestSuccess turns the response into a PayDialog that holds a reference back to this fragment.
 * When the result's auth code is "200", the list and button are hidden and a VIP view is shown
 * instead.
 */
package com.soltalix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calsario.common.item.ClickStatistics;
import com.soltalix.R;
import com.soltalix.activity.TermsActivity;
import com.soltalix.adapter.OrderOneAdapter;
import com.soltalix.bean.CreateOrderBean;
import com.soltalix.bean.ProductsBean;
import com.soltalix.bean.ProductsResult;
import com.soltalix.dialog.PayDialog;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.DevicesInfoUtil;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderOneFragment extends BaseFragment {
    private View view;
    private RecyclerView recyclerView;
    private OrderOneAdapter orderOneAdapter;
    /**
     * Starts as an empty list so the adapter always gets a list. onCreate replaces it with the
     * list from the arguments.
     */
    private List<ProductsBean> products = new ArrayList<>();

    /**
     * Comes from the arguments. onCreateView reads its auth result, and the confirm button checks
     * it for null before ordering.
     */
    private ProductsResult productBeanList;
    /**
     * Holds the product that orderCreate sends and whose explanation and service terms are shown.
     * It defaults to the first product and is changed through setCurrProductBean.
     */
    private ProductsBean currProductBean;
    private LinearLayout fwxy;
    private TextView explain1;
    private RelativeLayout vipView;
    private TextView okBtn;


    /**
     * Stores the result under "productBeanList", the same key onCreate reads, so the object must
     * be Parcelable.
     */
    public static OrderOneFragment newIntance(ProductsResult productBeanList){
        OrderOneFragment fragment = new OrderOneFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("productBeanList",productBeanList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle){
            productBeanList = bundle.getParcelable("productBeanList");
            products = productBeanList.getProducts();
            // Only a non-empty list gets a default selection. With an empty list currProductBean
            // stays null, and orderCreate then sends nothing.
            if (products.size() > 0)
                currProductBean = products.get(0);
        }
    }

    /**
     * Writes to explain1, which is assigned only in onCreateView, so this must run after the view
     * exists. The adapter is given this fragment in its constructor.
     */
    public void setCurrProductBean(ProductsBean currProductBean) {
        this.currProductBean = currProductBean;
        explain1.setText(this.currProductBean.getExplain1());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_one, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        orderOneAdapter = new OrderOneAdapter(getActivity(),this,R.layout.item_order_one,products);
        // Every product already comes from the arguments, so there is no paging.
        orderOneAdapter.setEnableLoadMore(false);
        recyclerView.setAdapter(orderOneAdapter);
        vipView = view.findViewById(R.id.vipView);
        fwxy = view.findViewById(R.id.fwxy);
        fwxy.setOnClickListener(new View.OnClickListener() {
            @Override
            @ClickStatistics.BehaviourStatistics
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TermsActivity.class);
                // With no selection, the terms screen opens without a "TermContent" extra.
                if (currProductBean != null){
                    intent.putExtra("TermContent",currProductBean.getServiceTerm());
                }
                getActivity().startActivity(intent);
            }
        });
        explain1 = view.findViewById(R.id.explain1);
        // Shows the explanation of the default selection. Later changes go through
        // setCurrProductBean.
        if (currProductBean !=null ){
            explain1.setText(currProductBean.getExplain1());
        }
        okBtn = view.findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @ClickStatistics.BehaviourStatistics
            public void onClick(View v) {
                // Without product data, the order_13 message is shown instead of placing an order.
                if (productBeanList == null){
                    ToastUtils.showShort(getResources().getString(R.string.order_13));
                }else {
                    orderCreate();
                }

            }
        });
        // Sends a "hmvodPack" request with no parameters. requestSuccess here acts only on
        // "order/create", so any handling of this reply is in BaseFragment.
        getTicketListAll();

        // Only an auth result exactly equal to "200" swaps in vipView. Any other value, including
        // null, keeps the list and button visible.
        if (TextUtils.equals("200" ,productBeanList.getAuthResult())){
            recyclerView.setVisibility(View.GONE);
            okBtn.setVisibility(View.GONE);
            vipView.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            okBtn.setVisibility(View.VISIBLE);
            vipView.setVisibility(View.GONE);
        }
        return view;
    }

    private void getTicketListAll() {
        String url = "hmvodPack";
        StringReqEntity entity = new StringReqEntity(url, new HashMap<>());
        RequestManager.getBMS(entity, this);
    }

    /**
     * Builds the order parameters from stored preferences, the device ID and the selected product.
     * With no selection, nothing is sent.
     */
    public void orderCreate(){
        if (null != currProductBean){
            Map<String, String> params = new HashMap<>();
            params.put("platformCode", "65");
            String lang = PreferencesUtil.getString("LANG");
            params.put("lang", lang);
            params.put("userId", PreferencesUtil.getString("userId"));
            params.put("accountId", PreferencesUtil.getString("accountId"));
            params.put("userToken", PreferencesUtil.getString("userToken"));
            params.put("mac", DevicesInfoUtil.fetchDeviceID(getActivity()));
            params.put("productCode", currProductBean.getProductCode());
            params.put("version",RequestManager.version);
            // For product type "2" only, content fields are added: the fixed content code, the
            // product name as content name, and content type "1".
            if (TextUtils.equals("2" ,currProductBean.getProductType())){
                params.put("contentCode","122");
                params.put("contentName",currProductBean.getProductName());
                params.put("contentType","1");
            }
            String url = "order/create";
            StringReqEntity entity = new StringReqEntity(url, params);
            // The reply reaches requestSuccess with method "order/create", the same string as the
            // url.
            RequestManager.postBMS(entity, this);
        }
    }
    // 支付成功
    public void paySuccess(){
        // The PayDialog receives this fragment through setOrderOneFragment. Finishing the activity
        // closes the whole purchase screen, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void requestSuccess(String method, JSONObject response) {
        super.requestSuccess(method, response);

        // The method string matches the url given to StringReqEntity in orderCreate.
        if (TextUtils.equals("order/create" ,method)){
            JSONObject dataObj = response.optJSONObject("data");
            Gson gson = new Gson();
            CreateOrderBean createOrderBean = gson.fromJson(dataObj.toString(), CreateOrderBean.class);
            PayDialog payDialog = new PayDialog(getActivity());
            payDialog.setOrderOneFragment(this);
            // Both product codes come from the product selected when the reply arrives, which may
            // differ from the one used when the order was sent.
            payDialog.setData(createOrderBean, currProductBean.getProductCodeGoogle(), currProductBean.getProductCode());
            payDialog.show();
        }
    }
}
