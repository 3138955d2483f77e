/*
 * Immutable cast entry; the constructor takes id, character name, character image URL, then actor
 * name, an order unlike the field declarations.
 */
package app.showdetail.model;

public final class CastMember {
    public final String actorName;
    public final String characterImageUrl;
    public final String characterName;
    public final String id;

    public CastMember(String id, String characterName, String characterImageUrl, String actorName) {
        this.actorName = actorName;
        this.characterName = characterName;
        this.characterImageUrl = characterImageUrl;
        this.id = id;
    }
}
