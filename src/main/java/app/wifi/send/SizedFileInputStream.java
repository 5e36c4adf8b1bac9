/*
 * FileInputStream whose available() reports a length supplied by the caller, not the bytes left in
 * the file; the value stays the same as the stream is read.
 */
package app.wifi.send;

import com.elnoren.bookshelf.wifi.SimpleWebServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SizedFileInputStream extends FileInputStream
{
    public final SimpleWebServer server;
    public final long length;
    
    public SizedFileInputStream(SimpleWebServer server, File file , long length) throws FileNotFoundException
    {
        super(file);
        this.server=server;
        this.length=length;
    }
    
    @Override
    public int available()
    throws IOException
    {
        // The int cast truncates, so a length above Integer.MAX_VALUE yields a wrong, possibly
        // negative count.
        return (int) length;
    }
}
