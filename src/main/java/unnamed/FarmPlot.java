package unnamed;

// A top-up option (message -47): its label, what to do (an http:// link, a "napthe:" card form, else the text
// of an SMS) and the number the SMS goes to.
public final class FarmPlot
{
    public String label;
    public String url;
    public String phone;
}
