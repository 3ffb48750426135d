package dev.ObbeLia.FlowersMandalaColoringBook.common.model;

/**
 * A saved work: its file's path and its ratio, width over height.
 */
public class CacheImageItem
{
    private final String path;
    private final float ratio;

    public CacheImageItem( String path, float ratio )
    {
        this.path = path;
        this.ratio = ratio;
    }

    public String getPath()
    {
        return path;
    }

    public float getRatio()
    {
        return ratio;
    }
}
