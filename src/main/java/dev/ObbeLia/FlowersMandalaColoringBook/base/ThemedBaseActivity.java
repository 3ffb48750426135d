package dev.ObbeLia.FlowersMandalaColoringBook.base;

/**
 * Base of the screens that draw their own toolbar and title in their layout.
 */
public class ThemedBaseActivity extends BaseActivity
{
}
