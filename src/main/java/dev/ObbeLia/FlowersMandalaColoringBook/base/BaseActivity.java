/*
 * Common parent for the app's screens, holding one protected app bar reference for subclasses.
 */
package dev.ObbeLia.FlowersMandalaColoringBook.base;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity
{
    protected AppBarLayout appBarLayout;
}
