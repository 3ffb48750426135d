package dev.ObbeLia.FlowersMandalaColoringBook.common.model;

/**
 * A picture of a theme, by its file name. Its id is the number in the file name, 0 when there is
 * none.
 */
public class PictureItem
{
    private final String fileName;

    public PictureItem( String fileName )
    {
        this.fileName = fileName;
    }

    public String getFileName()
    {
        return fileName;
    }

    public int getId()
    {
        String digits = fileName.replaceAll( "\\D", "" );
        return digits.isEmpty() ? 0 : Integer.parseInt( digits );
    }
}
