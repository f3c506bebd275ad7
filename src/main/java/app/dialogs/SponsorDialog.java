/*
 * Shows a sponsor's logo and name and sends taps on the logo to the sponsor's redirect.
 * newInstance stores the name, image URL and redirect link in the fragment arguments, and onCreate
 * reads them back with an empty string for any missing key. setupViews loads the image, fills and
 * autosizes the name, and wires the logo and close views. openRedirect treats two fixed path
 * values as tabs of the ways-to-earn screen, and turns any other non-empty value into a full URL
 * opened with a VIEW intent.
 */
package app.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import app.webview2.StringUtils;

import com.bumptech.glide.Glide;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.models.Sponsor;
import com.teltelin.swagiq.android.waysToEarn.WaysToEarnActivity;

public class SponsorDialog extends BaseDialogFragment
{
    private String sponsorImageUrl, sponsorName, redirectUrl;
    /**
     * Package-private views, set in setupViews.
     */
    ImageView sponsorImage, closeView;
    TextView nameText;

    public SponsorDialog() {
        super(371, 256);
    }



    /**
     * Creates a dialog showing the given sponsor.
     */
    public static SponsorDialog newInstance(Sponsor sponsor) {
        SponsorDialog dialog = new SponsorDialog();
        // Any exception from the sponsor getters or from building the bundle is printed and
        // swallowed; the dialog is still returned, possibly without arguments, and onCreate then
        // leaves the fields null.
        try {
            Bundle args = new Bundle();
            args.putString("sponsor_name", sponsor.getName());
            args.putString("sponsor_img", sponsor.getImageUrl());
            args.putString("sponsor_redirect_link", sponsor.getRedirectUrl());
            dialog.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments all three fields stay null.
        if (getArguments() != null) {
            sponsorName = getArguments().getString("sponsor_name", "");
            sponsorImageUrl = getArguments().getString("sponsor_img", "");
            redirectUrl = getArguments().getString("sponsor_redirect_link", "");

        }


    }


    @Override
    protected void setupViews() {
        super.setupViews();
        sponsorImage = contentView.findViewById(R.id.sponsor_logo);
        closeView = contentView.findViewById(R.id.img_close);
        nameText = contentView.findViewById(R.id.txt_sponsor_name);
        // With no image URL the ImageView keeps whatever the layout gives it.
        if(StringUtils.isNotEmpty(sponsorImageUrl)){
            Glide.with(this).load(sponsorImageUrl).into(sponsorImage);
        }
        nameText.setText(sponsorName);

        sponsorImage.setOnClickListener(v -> {
            openRedirect();
        });

        closeView.setOnClickListener(v -> {
           dismiss();
        });

        // The second call overrides the default autosize range with 8 to 13 sp in 1 sp steps.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(nameText,
               TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration
                (nameText, 8, 13, 1, TypedValue.COMPLEX_UNIT_SP);
    }


    private void openRedirect(){
        // With no redirect link, a tap only dismisses the dialog.
        if(StringUtils.isEmpty(redirectUrl)){
            dismiss();
            return ;
        }

        final Boolean tapjoyTab = redirectUrl.equals("/tapjoy");
        final Boolean gamesTab = redirectUrl.equals("/games");

        // Each of the two path values selects a ways-to-earn tab; any other value is handed to the
        // session.
        if(tapjoyTab || gamesTab)
        {
            openWaysToEarn(tapjoyTab, gamesTab);
        }
        else
        {
            // The session turns the relative redirect into a full URL before it is opened.
            String url = SwagIQApplication.getInstance().getSession().buildAppRedirectUrl(redirectUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            // Dismissed only after the intent is started; the ways-to-earn branch leaves the
            // dialog open.
            dismiss();
        }
    }

    private void openWaysToEarn(Boolean tapjoyTab, Boolean gamesTab)
    {
        Intent intent = new Intent(requireContext(), WaysToEarnActivity.class);
        // The tab extra is the matched path; null is reached only if neither flag is true, which
        // openRedirect never passes.
        intent.putExtra("selected_tab", tapjoyTab ? "/tapjoy" : gamesTab ? "/games" : null) ;
        startActivity(intent);

    }

    @Override
    protected int getLayoutResId() {
        log.info("sponsor getlayoutid 2131558470");
        return R.layout.sponsor_dialog_2;
    }

    @Override
    protected float getDimAmount()
    {
        return 0.46f;
    }

}
