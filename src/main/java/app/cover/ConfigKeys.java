/*
 * Holds one configuration name constant; as an interface field it is implicitly public, static and
 * final.
 */
package app.cover;

public interface ConfigKeys {
    String CONFIG_NAME = "ss_Config";
}
