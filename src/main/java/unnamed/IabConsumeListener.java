package unnamed;

/** Given along with a purchase to consume; the payment screen does not wait for the consume. */
public interface IabConsumeListener {
}
