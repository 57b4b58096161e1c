/*
 * Image preview screen: onCreate inflates the layout, binds previewImage, injects the presenter
 * and Picasso, then hands the launch intent to the presenter, which calls preview with the
 * intent's Uri.
 */
package com.privivio.beast.ui.preview.image;

import android.net.Uri;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.privivio.beast.Application;
import com.privivio.beast.R;
import com.privivio.beast.ui.preview.BaseActivity;

import javax.inject.Inject;

import uk.co.senab.photoview.PhotoView;

public class Activity extends BaseActivity<ActivityPresenter> {

    @Bind(R.id.previewImage)
    protected PhotoView previewImage;

    @Inject
    protected Picasso picasso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview_image);
        ButterKnife.bind(this);

        // Must run before the presenter calls below, because presenter and picasso are injected
        // fields.
        Application.getApplicationComponent().inject(this);

        presenter.setView(this);
        presenter.handleIntent(getIntent());
    }


    /**
     * Picasso loads the image asynchronously and places it in the PhotoView when it arrives.
     */
    public void preview(Uri imageUri) {
        picasso
            .load(imageUri)
            .into(previewImage);
    }

}
