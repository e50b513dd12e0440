/*
 * Lists the locations the VPN client reports and hands the tapped one back to the caller. onCreate
 * shows a spinner and asks the client held by MainApplication for its countries. On the answer it
 * hides the spinner and either fills the list or shows the error as a toast. Each row is a plain
 * TextView. Tapping a row sets RESULT_OK with the location under LOCATION and finishes the
 * activity, and MainActivity reads that in onActivityResult.
 */
package com.dratelio.hero_vpn_pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratelio.hero_vpn_pro.MainApplication;
import com.dratelio.hero_vpn_prp.R;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unified.vpn.sdk.Callback;
import unified.vpn.sdk.VpnException;

public class ChooseServerActivity extends AppCompatActivity {
    /**
     * Extra key for the chosen location in the result intent; MainActivity reads the same
     * constant.
     */
    public static final String LOCATION = "location";

    public RecyclerView regionsRecyclerView;
    public ProgressBar regionsProgressBar;
    public Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_server);
        unbinder = ButterKnife.bind(this);

        regionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        regionsProgressBar.setVisibility(View.VISIBLE);
        ((MainApplication) getApplication()).vpn.getVpnClient().countries(new Callback<List<String>>() {
            @Override
            public void success(@NonNull List<String> locations) {
                // Views may only be changed on the UI thread; runOnUiThread runs the block at once
                // when already there and posts it otherwise.
                runOnUiThread(() -> {
                    regionsProgressBar.setVisibility(View.GONE);
                    regionsRecyclerView.setAdapter(new RegionsAdapter(locations));
                });
            }

            @Override
            public void failure(@NonNull VpnException e) {
                // The spinner is hidden in both outcomes; on failure no adapter is set, so the
                // list stays empty.
                runOnUiThread(() -> {
                    regionsProgressBar.setVisibility(View.GONE);
                    Toast.makeText(ChooseServerActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the binding made in onCreate before the activity is torn down.
        unbinder.unbind();
        super.onDestroy();
    }

    public class RegionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<String> locations;

        public RegionsAdapter(List<String> locations) {
            this.locations = locations;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Padding is in pixels, 48 on every side.
            row.setPadding(48, 48, 48, 48);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row
            // view itself becomes the holder's itemView.
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String location = locations.get(position);
            ((TextView) holder.itemView).setText(location);
            // Rows are recycled, so the listener is set again on every bind and captures the
            // location for this position.
            holder.itemView.setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().putExtra(LOCATION, location));
                finish();
            });
        }

        @Override
        public int getItemCount() {
            return locations.size();
        }
    }
}
