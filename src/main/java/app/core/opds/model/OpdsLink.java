/*
 * Holds one link's href, rel and MIME type, each set once by the constructor. rel may be null, and
 * OpdsEntry checks for that before every match.
 */
package app.core.opds.model;

/**
 * One link of an OPDS feed or entry: where it points (href), what it is (rel) and the MIME type
 * of what it points to.
 */
public class OpdsLink {
    public String linkhref;
    public String rel;
    public String type;

    public OpdsLink(String linkhref, String rel, String type) {
        this.linkhref = linkhref;
        this.rel = rel;
        this.type = type;
    }

    public String getLinkhref() {
        return linkhref;
    }

    public String getRel() {
        return rel;
    }

    public String getType() {
        return type;
    }
}
