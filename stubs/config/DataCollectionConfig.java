// Stands for Firebase's data-collection configuration (Firebase is not served): the "data collection enabled"
// default that app/media/ComponentProvider kind 0 works out.
package config;

public final class DataCollectionConfig {
    public boolean enabled;
}
