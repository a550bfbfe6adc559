// Stand-in for the options type (library unknown) OptionsHolder and TfHolder hold.
package unnamed;

public class Options {
}
