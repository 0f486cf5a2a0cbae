package com.gallania.vision;

/**
 * Need to create BR class so have dummy class using viewModel in xml.
 */
public class DataBindingTriggerClass {
}
