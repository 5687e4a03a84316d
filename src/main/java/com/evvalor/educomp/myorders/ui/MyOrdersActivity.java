/*
 * Requests page 1 of the logged-in user's orders, PAGE_SIZE at a time, and shows them in a
 * RecyclerView, or an empty message when there are none. The loader is shown before the call, and
 * each of the three network callbacks hides it. The reply is handed to a fresh OrdersAdapter each
 * time, which joins each order's items into one line of text.
 */
package com.evvalor.educomp.myorders.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.home.ui.ToolBarActivity;
import com.evvalor.educomp.myorders.model.OrdersListResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * The logged-in user's store orders, first page of PAGE_SIZE, newest as the server sends them.
 */
public class MyOrdersActivity extends ToolBarActivity implements MasterView {

    /**
     * Only the first page is ever requested. With 20 per page, an account with 45 orders shows its
     * first 20.
     */
    private static final int PAGE_SIZE = 20;
    private RecyclerView mOrdersList;
    private TextView mEmpty;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_orders;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mOrdersList = findViewById(R.id.orders_list);
        mEmpty = findViewById(R.id.orders_empty);
        mOrdersList.setLayoutManager(new LinearLayoutManager(this));
        showLoader();
        // Page numbers start at 1 here, so 1 asks for the first page.
        NetworkManager.getMarketPlaceApi().getOrdersList(UserAgent.getInstance().getLoggedInUser().uuid, 1, PAGE_SIZE)
                .enqueue(new NetworkHandler<OrdersListResponse>(this, this) {
                    @Override
                    public boolean handleResponse(Request request, BaseResponse response) {
                        hideLoader();
                        // The handler is typed for OrdersListResponse, so the base response can be
                        // cast back to it.
                        showOrders(((OrdersListResponse) response).orders);
                        return true;
                    }

                    @Override
                    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
                        hideLoader();
                        showMessage(error.errorMessage);
                        // After showing the server's message, the base handler's own error
                        // handling still runs.
                        return super.handleError(request, error);
                    }

                    @Override
                    public boolean handleFailure(Request request, Exception exception) {
                        // The loader is hidden on a failure as well, otherwise it would stay on
                        // screen.
                        hideLoader();
                        return false;
                    }
                });
    }

    private void showOrders(List<OrdersListResponse.Order> orders) {
        // Both null and an empty list count as empty. In either case the adapter gets an empty
        // list, so getItemCount never sees null.
        boolean empty = orders == null || orders.isEmpty();
        mEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        mOrdersList.setAdapter(new OrdersAdapter(empty ? new ArrayList<OrdersListResponse.Order>() : orders));
    }

    @Override
    public String setToolBarTitle() {
        return getString(R.string.my_orders_title);
    }

    @Override
    public void showMessage(String message) {
        showSnackBar(message);
    }

    /**
     * A static adapter holds no reference to the activity. It keeps only the list it is given.
     */
    private static class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.Holder> {
        private final List<OrdersListResponse.Order> orders;

        OrdersAdapter(List<OrdersListResponse.Order> orders) {
            this.orders = orders;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            OrdersListResponse.Order order = orders.get(position);
            StringBuilder items = new StringBuilder();
            if (order.items != null) {
                for (OrdersListResponse.OrderItem item : order.items) {
                    // The separator is added only once text exists. For example, a pen with
                    // quantity 2 and a book with quantity 1 become "Pen x2, Book x1".
                    items.append(items.length() > 0 ? ", " : "").append(item.name).append(" x").append(item.quantity);
                }
            }
            // The order ID and status are shown as sent. For example, ID 123 with status Shipped
            // reads "Order #123  Shipped".
            holder.orderId.setText("Order #" + order.orderId + "  " + order.status);
            // The grand total is prefixed with the rupee sign and shown as the server's text,
            // without any formatting.
            holder.orderDate.setText(order.orderDate + "  \u20B9" + order.grandTotal);
            holder.orderItems.setText(items.toString());
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }

        /**
         * The holder finds the three text views once, so binding only sets their text.
         */
        static class Holder extends RecyclerView.ViewHolder {
            final TextView orderId;
            final TextView orderDate;
            final TextView orderItems;

            Holder(View view) {
                super(view);
                orderId = view.findViewById(R.id.order_id);
                orderDate = view.findViewById(R.id.order_date);
                orderItems = view.findViewById(R.id.order_items);
            }
        }
    }
}
