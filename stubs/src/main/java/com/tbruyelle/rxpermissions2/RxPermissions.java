// Stand-in for RxPermissions 0.10 (com.tbruyelle.rxpermissions2), which no registry here serves.
// Only what the app calls: RxPermissions(Fragment) and request(String...). Permissions already
// granted answer true at once; otherwise a headless child fragment asks for them and the answer
// (read back with checkSelfPermission, so Robolectric's ShadowApplication.grantPermissions /
// denyPermissions decide it) is emitted when onRequestPermissionsResult arrives.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final Fragment fragment;

    public RxPermissions(@NonNull Fragment fragment) {
        this.fragment = fragment;
    }

    /** Emits once whether all the permissions are granted, then completes. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            Runnable ask = () -> {
                try {
                    if (emitter.isDisposed()) return;
                    if (allGranted(fragment.requireContext(), permissions)) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    } else {
                        permissionsFragment().request(permissions, emitter);
                    }
                } catch (Throwable t) {
                    emitter.tryOnError(t);
                }
            };
            // Fragment transactions and permission requests belong on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) ask.run();
            else new Handler(Looper.getMainLooper()).post(ask);
        });
    }

    private PermissionsFragment permissionsFragment() {
        FragmentManager fm = fragment.getChildFragmentManager();
        PermissionsFragment headless = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (headless == null) {
            headless = new PermissionsFragment();
            fm.beginTransaction().add(headless, TAG).commitNow();
        }
        return headless;
    }

    static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Headless fragment that asks for the permissions and hands back the answer. */
    public static class PermissionsFragment extends Fragment {

        private final SparseArray<Pending> pending = new SparseArray<>();
        private int nextRequestCode = 1;

        public PermissionsFragment() {
        }

        @SuppressWarnings("deprecation")
        void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
            int requestCode = nextRequestCode++;
            pending.put(requestCode, new Pending(permissions, emitter));
            requestPermissions(permissions, requestCode);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            Pending request = pending.get(requestCode);
            if (request == null) return;
            pending.remove(requestCode);
            request.emitter.onNext(allGranted(requireContext(), request.permissions));
            request.emitter.onComplete();
        }
    }

    private static final class Pending {
        final String[] permissions;
        final ObservableEmitter<Boolean> emitter;

        Pending(String[] permissions, ObservableEmitter<Boolean> emitter) {
            this.permissions = permissions;
            this.emitter = emitter;
        }
    }
}
