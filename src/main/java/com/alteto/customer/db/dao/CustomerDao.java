package com.alteto.customer.db.dao;

import com.alteto.customer.db.bean.Customer;

/**
 * The logged-in customer, kept as row 1.
 */
public class CustomerDao extends BaseDao<Customer> {
}
