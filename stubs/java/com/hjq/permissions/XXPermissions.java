// Stand-in for the XXPermissions runtime-permission library: checks each permission and asks
// Android, through a headless fragment, for the ones not granted.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Asks Android for the missing permissions through a headless fragment, then sorts every listed
 * permission into granted or denied; unlike the library, it does not check that they are declared
 * in the manifest and opens no settings page for special permissions.
 */
public final class XXPermissions {

    private final FragmentActivity mActivity;
    private final List<IPermission> mPermissions = new ArrayList<>();
    private OnPermissionInterceptor mInterceptor = new OnPermissionInterceptor() {
    };
    private OnPermissionDescription mDescription;

    private XXPermissions(Context context) {
        mActivity = (FragmentActivity) context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(IPermission permission) {
        mPermissions.add(permission);
        return this;
    }

    public XXPermissions interceptor(OnPermissionInterceptor interceptor) {
        mInterceptor = interceptor;
        return this;
    }

    public XXPermissions description(OnPermissionDescription description) {
        mDescription = description;
        return this;
    }

    /** true when one of them was denied with "don't ask again" (Android gives no more rationale). */
    public static boolean isDoNotAskAgainPermissions(Activity activity, List<IPermission> permissions) {
        for (IPermission p : permissions) {
            if (!granted(activity, p) && !activity.shouldShowRequestPermissionRationale(p.getPermissionName())) {
                return true;
            }
        }
        return false;
    }

    private static boolean granted(Context context, IPermission p) {
        return ContextCompat.checkSelfPermission(context, p.getPermissionName()) == PackageManager.PERMISSION_GRANTED;
    }

    public void request(OnPermissionCallback callback) {
        List<IPermission> missing = new ArrayList<>();
        for (IPermission p : mPermissions) {
            if (!granted(mActivity, p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            finish(callback, new HashSet<>());
            return;
        }
        Runnable ask = () -> {
            if (mDescription != null) {
                mDescription.onRequestPermissionStart(mActivity, missing);
            }
            String[] names = new String[missing.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = missing.get(i).getPermissionName();
            }
            RequestFragment fragment = new RequestFragment();
            fragment.mDone = grantedNow -> {
                if (mDescription != null) {
                    mDescription.onRequestPermissionEnd(mActivity, missing);
                }
                mActivity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                finish(callback, grantedNow);
            };
            fragment.mNames = names;
            mActivity.getSupportFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
        };
        if (mDescription != null) {
            mDescription.askWhetherRequestPermission(mActivity, missing, ask, () -> finish(callback, new HashSet<>()));
        } else {
            ask.run();
        }
    }

    private void finish(OnPermissionCallback callback, Set<String> grantedNow) {
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        for (IPermission p : mPermissions) {
            (granted(mActivity, p) || grantedNow.contains(p.getPermissionName()) ? granted : denied).add(p);
        }
        mInterceptor.deliverResult(mActivity, granted, denied, callback);
    }

    /** Asks Android once it is attached and reports when Android answers. */
    public static class RequestFragment extends Fragment {
        String[] mNames;
        Consumer<Set<String>> mDone;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (mNames != null) {
                requestPermissions(mNames, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Set<String> grantedNow = new HashSet<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedNow.add(permissions[i]);
                }
            }
            if (mDone != null) {
                mDone.accept(grantedNow);
            }
        }
    }
}
