/*
 * Mutable box holding one Result, set at construction and replaceable afterwards.
 */
package b.f.q.ja.parcel;

import com.fanzhou.loader.Result;

public class ResultHolder {
    public ResultHolder(Result result) {
        this.result = result;
    }
    
    public Result result;
}
