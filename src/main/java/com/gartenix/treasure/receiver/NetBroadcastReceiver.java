/*
 * On each broadcast, reads the current network type and passes the same visibility and type to
 * each of its two listeners that has been set.
 */
package com.gartenix.treasure.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gartenix.treasure.utils.NetworkUtils;

/**
 * 网络变化广播（ConnectivityManager.CONNECTIVITY_ACTION）。
 * 回调的第一个参数是提示布局的可见性：无网络时 View.VISIBLE，有网络时 View.GONE；
 * 第二个参数是 NetworkUtils.getNetworkType 的网络类型。
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * onReceive reads the network type through this context, not through the one the broadcast
     * passes.
     */
    private Context context;
    private OnNetChangeListener onNetChangeListener;
    private NetworkListener networkListener;

    public NetBroadcastReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int netType = NetworkUtils.getNetworkType(this.context);
        // Network type 0 means no network here; any other type hides the prompt.
        int visibility = netType == 0 ? View.VISIBLE : View.GONE;
        if (onNetChangeListener != null) {
            onNetChangeListener.onNetChange(visibility, netType);
        }
        if (networkListener != null) {
            networkListener.onNetworkChanged(visibility, netType);
        }
    }

    /**
     * Each setter replaces its listener; passing null stops those calls.
     */
    public void setOnNetChangeListener(OnNetChangeListener listener) {
        this.onNetChangeListener = listener;
    }

    public void setNetworkListener(NetworkListener listener) {
        this.networkListener = listener;
    }

    public interface OnNetChangeListener {
        void onNetChange(int visibility, int netType);
    }

    public interface NetworkListener {
        void onNetworkChanged(int visibility, int netType);
    }
}
