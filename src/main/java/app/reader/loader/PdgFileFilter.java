/*
 * Filters a folder listing down to files whose names end in ".pdg" in any letter case, such as
 * "0001.PDG"; the directory argument is not consulted.
 */
package app.reader.loader;

import java.io.File;
import java.io.FilenameFilter;

public class PdgFileFilter implements FilenameFilter {

    private final PdgBookLoader owner;

    public PdgFileFilter(PdgBookLoader owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.toLowerCase().endsWith(".pdg");
    }
}
