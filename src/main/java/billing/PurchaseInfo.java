package billing;

/**
 * The purchase behind a BillingManager update. Callers read nothing from it yet.
 */
public class PurchaseInfo {
}
