package com.ralravo.android.application.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.business.rest.payment.PaymentOptionsResult;
import com.ralravo.android.application.business.rest.payment.PaymentRestApiClient;
import com.ralravo.android.application.business.rest.payment.pricing.PricingResult;
import com.ralravo.android.application.config.Utilities;
import com.ralravo.android.application.config.Utils;
import com.ralravo.android.application.ui.interfaces.PaymentHandler;
import com.ralravo.android.application.ui.parsers.payment.options.PaymentOptionsAPIService;
import com.ralravo.android.application.ui.parsers.payment.options.PaymentOptionsApiUtils;
import com.ralravo.android.application.ui.parsers.payment.options.PaymentOptionsParser;
import com.ralravo.android.application.ui.parsers.payment.options.PaymentOptionsPost;
import com.ralravo.android.application.ui.widgets.PaymentListAdapter;
import com.ralravo.android.consumeraccount.domainmodel.Datum;
import com.ralravo.android.consumeraccount.domainmodel.Prices;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the current app's price choices as radio buttons and the available payment methods as a
 * list. Picking a method passes that method and the checked price to the host's PaymentHandler.
 */
public class PrePaymentFragment extends Fragment implements AdapterView.OnItemClickListener{
    private ListView paymentList;
    private PaymentListAdapter adapter;
    private TextView title,name,stripe;
    private android.app.Activity act;
    private Application app;
    private PaymentOptionsAPIService mAPIService;
    private RadioGroup amountGroup;
    private PaymentHandler mHandler;
    private String favId;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pre_payment_screen,null);
        paymentList = (ListView)view.findViewById(R.id.paymentLists);
        paymentList.setOnItemClickListener(this);
        // The current vPub must be set before this view is created, since its name and prices are
        // read straight away.
        app = Utilities.getInstance().getmCurrentvPub();
        mAPIService = PaymentOptionsApiUtils.getNetworkService();
        title = (TextView)view.findViewById(R.id.tvTitlePaymentPopup);
        title.setText(app.getName());
        amountGroup = (RadioGroup)view.findViewById(R.id.radioGroupItems);
        // Prices already cached on the app are used directly. Otherwise they are fetched in the
        // background and written back with setPrices, so onItemClick can index app.getPrices().
        if(app.getPrices()!=null && app.getPrices().size()>0) {
            for (int i = 0; i < app.getPrices().size(); i++) {
                RadioButton singleAmount = new RadioButton(getActivity());
                singleAmount.setText(app.getPrices().get(i).getUnitValueFormatted());
                // Each radio button's id is its index in the price list. The third price gets id
                // 2, and onItemClick resolves it with get(2).
                singleAmount.setId(i);
                amountGroup.addView(singleAmount);
            }
        }else{
            new AsyncTask<Void, Void, PricingResult>() {
                PricingResult result = null;
                /**
                 * Runs on the UI thread before {@link #doInBackground}.
                 *
                 * @see #onPostExecute
                 * @see #doInBackground
                 */
                @Override
                protected void onPreExecute() {
                }

                /**
                 * Override this method to perform a computation on a background thread. The
                 * specified parameters are the parameters passed to {@link #execute}
                 * by the caller of this task.
                 * <p/>
                 * This method can call {@link #publishProgress} to publish updates
                 * on the UI thread.
                 *
                 * @param params The parameters of the task.
                 * @return A result, defined by the subclass of this task.
                 * @see #onPreExecute()
                 * @see #onPostExecute
                 * @see #publishProgress
                 */
                @Override
                protected PricingResult doInBackground(Void... params) {
                    try {
                        PaymentRestApiClient api=new PaymentRestApiClient();
                        // Any exception is swallowed and leaves result null. The group then stays
                        // empty, and every item click ends in the select-a-price toast.
                        result = api.fetchPriceDetails(LocationSessionUtils.getConsumerLocationInfo(), String.valueOf(app.getId()));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return result;
                }

                /**
                 * <p>Runs on the UI thread after {@link #doInBackground}. The
                 * specified result is the value returned by {@link #doInBackground}.</p>
                 * <p/>
                 * <p>This method won't be invoked if the task was cancelled.</p>
                 *
                 * @param pResult The result of the operation computed by {@link #doInBackground}.
                 * @see #onPreExecute
                 * @see #doInBackground
                 * @see #onCancelled(Object)
                 */
                @Override
                protected void onPostExecute(PricingResult pResult) {
                    if(pResult!=null){
                        List<Prices> data=pResult.getPrices();
                        // Written back to the app so the button ids match indexes into the same
                        // list that onItemClick reads.
                        app.setPrices(data);
                        if (getActivity() == null) {
                            return;
                        }
                        for (int i = 0; i < data.size(); i++) {
                            RadioButton singleAmount = new RadioButton(getActivity());
                            singleAmount.setText(data.get(i).getUnitValueFormatted());
                            singleAmount.setId(i);
                            amountGroup.addView(singleAmount);
                        }
                    }
                }
            }.execute();

        }

        // Payment methods are fetched every time the view is created, whichever price branch ran.
        // This fetch runs alongside the price fetch.
        new AsyncTask<Void, Void, PaymentOptionsResult>() {
            PaymentOptionsResult result=null;
            /**
             * Runs on the UI thread before {@link #doInBackground}.
             *
             * @see #onPostExecute
             * @see #doInBackground
             */
            @Override
            protected void onPreExecute() {
            }

            /**
             * Override this method to perform a computation on a background thread. The
             * specified parameters are the parameters passed to {@link #execute}
             * by the caller of this task.
             * <p/>
             * This method can call {@link #publishProgress} to publish updates
             * on the UI thread.
             *
             * @param params The parameters of the task.
             * @return A result, defined by the subclass of this task.
             * @see #onPreExecute()
             * @see #onPostExecute
             * @see #publishProgress
             */
            @Override
            protected PaymentOptionsResult doInBackground(Void... params) {
                try{
                    PaymentRestApiClient api=new PaymentRestApiClient();
                    result=api.fetchPaymentDetails(LocationSessionUtils.getConsumerLocationInfo());
                }catch (Exception e){
                    e.printStackTrace();
                }
                return result;
            }

            /**
             * <p>Runs on the UI thread after {@link #doInBackground}. The
             * specified result is the value returned by {@link #doInBackground}.</p>
             * <p/>
             * <p>This method won't be invoked if the task was cancelled.</p>
             *
             * @param pResult The result of the operation computed by {@link #doInBackground}.
             * @see #onPreExecute
             * @see #doInBackground
             * @see #onCancelled(Object)
             */
            @Override
            protected void onPostExecute(PaymentOptionsResult pResult) {
                // A null result leaves the list without an adapter, so there is nothing to click.
                if(pResult!=null){
                    List<Datum> data=pResult.getData();
                    adapter = new PaymentListAdapter(act,data);
                    paymentList.setAdapter(adapter);
                }
            }
        }.execute();

        name = (TextView)view.findViewById(R.id.tvNamePaymentPopup);
        ArrayList<String> authorNames = Utils.getAuthors(app);
        // With several authors, each pass puts the view's current text in front of the next name.
        // With an empty view and ["A","B","C"], this gives "A", then "A, B", then "A, B, C".
        if(authorNames!=null && authorNames.size()>0){
            if(authorNames.size()==1)
                name.setText(authorNames.get(0));
            else{
                for(String nm :authorNames){
                    // This local variable shadows the field, but it refers to the same TextView.
                    TextView name=PrePaymentFragment.this.name;
                    if(PrePaymentFragment.this.name.getText().length()>0)
                        nm= PrePaymentFragment.this.name.getText().toString()+", "+nm;

                    name.setText(nm);

                }
            }
        }else {
            name.setText("");
        }
        return view;
    }

    /**
     * The host must implement PaymentHandler, because the cast is unchecked.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHandler = (PaymentHandler)context;
        act = (Activity)context;
    }

    public void sendPost(ConsumerLocationInfo consumerLocationInfo) {

        PaymentOptionsPost mPost = new PaymentOptionsPost();
        // The header is built with 0L, and the call carries the current session token.
        com.ralravo.android.application.ui.parsers.parents.Header header = Utils.createHeader(consumerLocationInfo, 0L);
        mPost.setHeader(header);



        mAPIService.postWithJson(CoreContext.getInstance().getSessionToken(),mPost).enqueue(new Callback<PaymentOptionsParser>() {
            @Override
            public void onResponse(Call<PaymentOptionsParser> call, Response<PaymentOptionsParser> response) {

                // A successful response is not read, and a failure is only logged.
                if(response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<PaymentOptionsParser> call, Throwable t) {
                Log.e("TAG", "Unable to submit post to API.");
            }
        });
    }
    public void showResponse(String response) {
        Log.e("Response",response);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Returns -1 when no price is checked. Otherwise it returns the index assigned when the
        // buttons were built.
        int selectedePrice= amountGroup.getCheckedRadioButtonId();

        if(selectedePrice!= -1) {
            mHandler.onStripeClick((Datum) adapterView.getItemAtPosition(i), app.getPrices().get(selectedePrice));
        }else{
            Toast.makeText(act,"Please select one price from payment options",Toast.LENGTH_SHORT).show();
        }
    }
}
