/*
 * Base for every screen. onCreate calls setBinding, setToolBar and initMethod in that order, so
 * initMethod can use the binding and toolbar. Each instance also provides one CompositeDisposable
 * and one result launcher.
 */
package com.ixlevex.pdfconverter.baseClass;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;

import com.ixlevex.pdfconverter.utils.BetterActivityResult;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseActivity extends AppCompatActivity {


    public CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Registered as a field initializer, so it happens at construction, before the activity is
     * started, as the Activity Result API requires.
     */
    protected final BetterActivityResult<Intent, ActivityResult> activityLauncher =
            BetterActivityResult.registerActivityForResult(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBinding();
        setToolBar();
        initMethod();
    }

    public abstract void setBinding();

    public abstract void setToolBar();

    public abstract void initMethod();
}
