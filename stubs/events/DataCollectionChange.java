// Stands for Firebase's data-collection change publisher (Firebase is not served), which app/media/ComponentProvider
// asks the app's components for by its class.
package events;

public final class DataCollectionChange {
}
