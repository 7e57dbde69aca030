/*
 * Shows a configurable permission dialog whose title, text, button label, icon and click callbacks
 * come from a Builder. Callers fill a Builder and call build to get a fragment that holds it, then
 * show that fragment. onViewCreated looks up the views, and setUIData copies the Builder's values
 * onto them and attaches the click handlers. The Builder lives only in memory, kept across
 * configuration changes by setRetainInstance. onResume stretches the dialog window to full width
 * each time the fragment resumes.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevan.clean.speed.highcleaner.R;

public class PermissionDialogFragment extends DialogFragment {

    /**
     * The Builder is the only source of content and callbacks. newInstance sets it, and it is
     * never written to saved state, so it is null in a fragment the system recreates.
     */
    private Builder builder;

    private ImageButton closeButton;
    private Button positiveButton;

    private TextView titleTV;
    private TextView contentTV;
    private ImageView iconIV;

    public PermissionDialogFragment() {
    }

    private static PermissionDialogFragment newInstance(Builder builder) {
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        fragment.builder = builder;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the builder field across configuration changes, since it is
        // not saved anywhere else. A restart of the process still loses it (see setUIData).
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so layout params declared on the layout's root
        // are not applied. The dialog window supplies the real container.
        View view = inflater.inflate(R.layout.dialog_permission_content, null);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        forceDimensions();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTV = view.findViewById(R.id.txt_title);
        contentTV = view.findViewById(R.id.txt_content);

        closeButton = view.findViewById(R.id.btn_close);
        positiveButton = view.findViewById(R.id.btn_positive);

        iconIV = view.findViewById(R.id.img_icon);

        setUIData();
    }


    private void forceDimensions() {
        // MATCH_PARENT width and WRAP_CONTENT height make the dialog span the screen width while
        // growing only as tall as its content. getDialog must not be null here.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
    }

    private void firePositiveClickListenerSafe(View view) {
        // A null listener makes the click do nothing beyond any dismissal.
        if (builder.positiveClickListener != null) {
            builder.positiveClickListener.onClick(view);
        }
    }

    private void fireCloseClickListenerSafe(View view) {
        if (builder.closeClickListener != null) {
            builder.closeClickListener.onClick(view);
        }
    }

    private void setUIData() {
        // Restored by the system after the process was killed: the builder, with the caller's
        // listeners, is gone, so the dialog closes and the caller asks again.
        if (builder == null) {
            dismissAllowingStateLoss();
            return;
        }
        setTextSafe(titleTV, builder.titleText);
        setTextSafe(contentTV, builder.contentText);
        setTextSafe(positiveButton, builder.positiveText);

        setIconDrawable();

        // The positive button dismisses before calling its listener, and only when
        // withDismissOnPositive(true) was set. The close button calls its listener first and
        // always dismisses.
        positiveButton.setOnClickListener(view -> {
            if (builder.dismiss) {
                dismiss();
            }
            firePositiveClickListenerSafe(view);
        });
        closeButton.setOnClickListener(view -> {
            fireCloseClickListenerSafe(view);
            dismiss();
        });
    }

    private void setIconDrawable() {
        // A null drawable sets the icon to GONE, so it takes no space in the layout.
        iconIV.setVisibility(builder.iconDrawable == null ? View.GONE : View.VISIBLE);
        iconIV.setImageDrawable(builder.iconDrawable);
    }

    private void setTextSafe(TextView textView, CharSequence text) {
        // Null or empty text keeps whatever the layout already shows. For example, a Builder with
        // no title leaves the layout's default title.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * Each with method stores one value and returns the same Builder, so calls can be chained. The
     * Res variants resolve their resource through the stored context at the moment they are
     * called.
     */
    public static class Builder {

        Context context;

        CharSequence titleText;
        CharSequence contentText;
        CharSequence positiveText;

        Drawable iconDrawable;

        View.OnClickListener positiveClickListener;
        View.OnClickListener closeClickListener;

        boolean dismiss;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Reads the title, content and positive text as strings in that order, so the Parcel must
         * have been written in that same order. The context and the other fields stay unset.
         */
        protected Builder(Parcel in) {
            titleText = in.readString();
            contentText = in.readString();
            positiveText = in.readString();
        }

        public Builder withTitle(CharSequence titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder withTitleRes(int titleRes) {
            return withTitle(context.getString(titleRes));
        }

        public Builder withContent(CharSequence contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder withContentRes(int contentRes) {
            return withContent(context.getString(contentRes));
        }

        public Builder withPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder withPositiveTextRes(int positiveTextRes) {
            return withPositiveText(context.getString(positiveTextRes));
        }

        public Builder withPositiveClickListener(View.OnClickListener positiveClickListener) {
            this.positiveClickListener = positiveClickListener;
            return this;
        }

        public Builder withCloseClickListener(View.OnClickListener closeClickListener) {
            this.closeClickListener = closeClickListener;
            return this;
        }

        public Builder withDismissOnPositive(boolean on) {
            this.dismiss = on;
            return this;
        }

        public Builder withIcon(Drawable drawable) {
            this.iconDrawable = drawable;
            return this;
        }

        public Builder withIconRes(int drawableResource) {
            return withIcon(ContextCompat.getDrawable(context, drawableResource));
        }

        /**
         * The fragment gets this same Builder object, so changes made to it after build but before
         * the view is created still show up in the dialog.
         */
        public PermissionDialogFragment build() {
            return PermissionDialogFragment.newInstance(this);
        }

    }
}
