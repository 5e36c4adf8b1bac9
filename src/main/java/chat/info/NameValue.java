package chat.info;

/**
 * A mutable pair of name and value strings with public fields and plain accessors; both fields
 * start null.
 */
public class NameValue {
	public String name;
	public String value;
	
	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
