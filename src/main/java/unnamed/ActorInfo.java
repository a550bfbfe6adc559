package unnamed;

/** An actor who has a person page (/api/v2/person/{id}). */
public final class ActorInfo {
    public int id;
    public String name = "";
}
