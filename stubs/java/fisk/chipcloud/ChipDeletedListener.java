// Stand-in for ChipCloud (fiskurgit): told when the user closes a chip.
package fisk.chipcloud;

public interface ChipDeletedListener {
    void chipDeleted(int index, String label);
}
