/*
 * Two gender constants, which Gson maps by constant name: male or female.
 */
package ssb.utv.livePlayer.data.model.bean;

public enum Gender {
    male,
    female;

    Gender() {
    }
}
