/*
 * Declares an empty public class with no fields or methods.
 */
package parcel;

public class ParcelStubA {
}
