/*
 * Empty class that declares no fields or methods and holds no state.
 */
package app.downloadcenter.adapter;

public class DownloadStateMap {
}
