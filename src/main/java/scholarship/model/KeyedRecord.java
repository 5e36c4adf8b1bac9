/*
 * Record of a key with a type, count and time. Two records are equal when both keys are non-null
 * and equal and the types match, whatever their count or time.
 */
package scholarship.model;

public class KeyedRecord {

    public String key;
    public int count;
    public long time;
    public int type;

    public KeyedRecord(){

    }

    public int getType(){
        return type;
    }

    public int getCount(){
        return count;
    }

    public String getKey(){
        return key;
    }

    public long getTime(){
        return time;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof KeyedRecord)) {
            return false;
        }

        KeyedRecord anotherRecord = (KeyedRecord)object;
        boolean result = false;
        // A null key on either side makes the result false. For example, key "a" with type 1
        // equals key "a" with type 1 whatever the counts, but not key "a" with type 2.
        if (
                key != null && anotherRecord.getKey() != null &&
                        key.equals(anotherRecord.getKey()) && type == anotherRecord.getType()) {
            result = true;
        }
        return result;
    }

    public void setType(int type){
        this.type = type;
    }

    public void setCount(int count){
        this.count = count;
    }

    public void setKey(String key){
        this.key = key;
    }

    public void setTime(long time){
        this.time = time;
    }
}
